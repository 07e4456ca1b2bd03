package com.obtario.mobile.android.ui

import android.content.Intent
import android.text.Html
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate

/**
 * Converts an HTML string to plain text.
 */
private fun String.removeHTML(): String {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
}

@Composable
fun ProductDetailsScreen(id: String, appDelegate: AppDelegate) {
    val viewModel: ProductDetailsScreenViewModel = hiltViewModel()
    val context = LocalContext.current

    // Keyed on id, so the product loads once per id and reloads only when id changes, not on every
    // recomposition.
    LaunchedEffect(id) {
        viewModel.load(id = id)
    }

    UIStatusView(
        status = viewModel.status,
        onRetry = {
            viewModel.load(id = id)
        }
    ) {
        // Nothing is drawn until a product has loaded.
        viewModel.product?.let { product ->
            val onFavourite = remember(viewModel) { viewModel::setFavourite }
            // remember(viewModel) keeps the same bound-reference instances across recompositions,
            // so these callbacks stay equal while the view model is unchanged.
            val onBook = remember(viewModel) { viewModel::sendBooking }
            val onDismiss = remember(viewModel) { viewModel::dismissBooking }
            ProductDetailsScreenImpl(
                product = product,
                similarProperties = viewModel.similarProperties,
                nearbyCampuses = viewModel.nearbyCampuses,
                isFavourited = viewModel.isFavourited,
                onFavourite = onFavourite,
                appDelegate = appDelegate,
                onShare = {
                    viewModel.shareLink?.let { shareLink ->
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareLink)
                            putExtra(Intent.EXTRA_TITLE, viewModel.product?.name)
                            type = "text/plain"
                        }

                        // The chooser makes the system show the share picker every time; a null
                        // title gives its default heading.
                        val shareIntent = Intent.createChooser(sendIntent, null)
                        context.startActivity(shareIntent)
                    }
                },
                bookingState = viewModel.bookingState,
                onBook = onBook,
                onBookingDismiss = onDismiss,
                onLogin = { viewModel.triggerLogin(appDelegate) }
            )
        }
    }
}

/*
 * Shows the wishlist inside a full-screen box with a background colour. The content sits in a
 * status view that gets the view model's status and its load function. Within that content, a
 * product grid shows the view model's rows. Tapping an item opens its product details through the
 * app delegate, and favourite toggles go back to the view model. When the view model reports an
 * empty list, a centred message and a button to the search tab are added after the grid.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign

import com.obtario.common.model.DeepLink
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.ProductGrid
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

@Composable
fun WishlistScreen(viewModel: WishlistScreenViewModel, appDelegate: AppDelegate) {
    // SideEffect runs after every successful recomposition, so the cache is invalidated each time
    // this screen recomposes, not only when it first appears.
    SideEffect {
        viewModel.invalidateCache()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.wishlistBackground)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The load method reference is passed so the status view can call it, and the trailing
        // lambda holds the content it hosts.
        UIStatusView(viewModel.status, viewModel::load) {
            val gridRows = viewModel.gridRows
            // The fourth argument is passed by position: the delegate's handler for notification
            // actions that could not be parsed.
            ProductGrid(gridRows = gridRows,
                onItemTap = { productId -> appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(productId)) },
                setFavourite = viewModel::setFavourite,
                appDelegate::handleUnparsedNotificationAction)

            // The empty-state block is driven only by the view model's flag, not by checking
            // whether gridRows is empty.
            if (viewModel.showEmptyText) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier
                            .padding(Dimens.bigMargin)
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(Dimens.bigMargin),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = Strings.noWishlist.get(),
                            fontSize = FontSizes.subtitle,
                            textAlign = TextAlign.Center
                        )
                        // Sends the user to the search tab through the same deep link path used
                        // for product taps.
                        Button(
                            onClick = { appDelegate.openDeepLink(DeepLink.SearchTab) }, content = {
                                Text(text = Strings.browseProperties.get(), fontSize = FontSizes.body)
                            }
                        )
                    }
                }
            }
        }

    }
}

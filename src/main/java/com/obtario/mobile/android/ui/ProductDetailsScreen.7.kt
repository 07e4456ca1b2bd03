package com.obtario.mobile.android.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.model.DeepLink
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.ui.components.AlertDialog
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased

// The booking dialog, which picks its content from the current booking send stage.
@Composable
fun BookingDialog(
    state: BookingState?,
    appDelegate: AppDelegate,
    onDismiss: () -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    // A null state or a null stage shows no dialog at all; the composable returns before any
    // branch runs.
    when (val stage = state?.stage ?: return) {
        is BookingSendStage.NeedURL -> {
            // The seller takes bookings on their own site, so confirming closes the dialog and
            // hands stage.url to whatever app views it; with dismissText null there is one button.
            AlertDialog(
                onDismiss = onDismiss,
                title = Strings.bookingViaURL.get(),
                text = {
                    Text(
                        text = "This seller’s bookings are via their website." +
                                "\n\nYou can continue booking with this seller via their website."
                    )
                },
                confirmText = Strings.bookingViaURLContinue.getUpperCased(),
                onConfirm = {
                    onDismiss()
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(stage.url))
                    )
                },
                dismissText = null
            )
        }
        is BookingSendStage.Sending -> {
            // The dismiss request is ignored, so back presses and outside taps cannot close the
            // spinner; it goes away only when the stage leaves Sending.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(usePlatformDefaultWidth = false),
                content = {
                    CircularProgressIndicator()
                }
            )
        }
        is BookingSendStage.Sent -> {
            // Confirming closes the dialog before opening the bookings list through the app
            // delegate.
            AlertDialog(
                onDismiss = onDismiss,
                title = Strings.bookingSent.get(),
                text = {
                    Text("Your booking has been sent!\n\nWe'll let you know when they respond.")
                },
                confirmText = Strings.viewBookings.getUpperCased(),
                onConfirm = {
                    onDismiss()
                    appDelegate.openDeepLink(
                        DeepLink.Bookings
                    )
                },
                dismissText = null
            )
        }
        // InvalidProfile is matched by equality rather than by type, so it carries no data.
        BookingSendStage.InvalidProfile -> {
            // The confirm lambda is remembered, so a new one is built only when onDismiss or
            // appDelegate change.
            AlertDialog(
                onDismiss = onDismiss,
                title = Strings.incompleteProfile.get(),
                text = Strings.incompleteProfileInfo.get(),
                confirmText = Strings.goToProfile.getUpperCased(),
                onConfirm = remember(
                    onDismiss,
                    appDelegate
                ) {
                    {
                        onDismiss()
                        appDelegate.openDeepLink(DeepLink.Profile)
                    }
                }
            )
        }
        is BookingSendStage.UnknownError -> {
            // The stage's error text is shown as is; the only button just dismisses, and nothing
            // retries.
            AlertDialog(
                onDismiss = onDismiss,
                title = Strings.error.get(),
                text = stage.error,
                confirmText = Strings.cancel.getUpperCased(),
                onConfirm = remember(onDismiss) {
                    { onDismiss() }
                },
                dismissText = null
            )
        }
        is BookingSendStage.NotLoggedIn -> {
            // Unlike the spinner, this dialog closes on back press or outside tap.
            Dialog(
                onDismissRequest = { onDismiss() },
                properties = DialogProperties(usePlatformDefaultWidth = false),
                content = {
                    Surface(
                        modifier = Modifier.padding(32.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        // End alignment puts the login button at the right edge under the text.
                        Column(horizontalAlignment = Alignment.End) {
                            // Only the message scrolls, so a long message cannot push the button
                            // out of view.
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .verticalScroll(rememberScrollState())
                            ) {
                                Text(
                                    Strings.mustSignInToBook.get(),
                                    fontSize = FontSizes.title_XS,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            // The dialog is dismissed before onLogin runs.
                            TextButton(
                                onClick = remember(
                                    onDismiss,
                                    onLogin
                                ) { { onDismiss(); onLogin() } },
                                modifier = Modifier.padding(8.dp),
                                content = {
                                    Text("Go to login".uppercase())
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}

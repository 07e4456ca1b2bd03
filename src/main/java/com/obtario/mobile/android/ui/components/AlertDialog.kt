/*
 * Shows a modal dialog with a title, scrollable content and a right-aligned row of up to two text
 * buttons. The first overload builds the layout from a composable body. The second wraps a plain
 * string in a spacer and body-sized text, then delegates to the first. A tap outside the dialog, a
 * back press and the cancel button all call onClose. The primary button calls only onPrimary, so
 * closing the dialog after that action is up to the caller.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.obtario.common.strings.Strings
import com.obtario.mobile.upperCased
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

@Composable
fun AlertDialog(
    onClose: () -> Unit,
    title: String,
    body: @Composable () -> Unit,
    primaryText: String?,
    onPrimary: () -> Unit,
    cancelText: String? = Strings.cancel.upperCased,
    colors: ButtonColors = ButtonDefaults.textButtonColors()
) {
    // Turning off the platform default width lets the dialog grow wider, and the Surface padding
    // then sets its gap from the screen edges.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier.padding(Dimens.bigMargin),
            shape = RoundedCornerShape(16.dp)
        ) {
            // End alignment pushes the narrower button row to the right, while the content column
            // fills the width and keeps its own Start alignment.
            Column (horizontalAlignment = Alignment.End) {
                // The title and body scroll together inside this column. The button row is a
                // separate sibling and does not scroll with them.
                Column (
                    modifier = Modifier
                        .padding(Dimens.doubleMargin)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        fontSize = FontSizes.title,
                        fontWeight = FontWeight.SemiBold
                    )

                    body()
                }

                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // If cancelText is null, no cancel button is drawn, and the dialog can then be
                    // closed only by a dismiss request or by the caller.
                    cancelText?.let {
                        TextButton(
                            onClick = onClose,
                            modifier = Modifier.padding(Dimens.standardMargin)
                        ) {
                            Text(cancelText)
                        }
                    }

                    // The primary button comes after cancel, so it sits rightmost. If both texts
                    // are null the row is empty and only the content shows.
                    primaryText?.let {
                        TextButton(
                            onClick = { onPrimary() },
                            modifier = Modifier.padding(Dimens.standardMargin),
                            colors = colors
                        ) {
                            Text(primaryText)
                        }
                    }
                }
            }
        }
    }
}

/**
 * This overload is for plain-text messages. The spacer separates the text from the title, which
 * the composable overload does not do for custom bodies.
 */
@Composable
fun AlertDialog(
    onClose: () -> Unit,
    title: String,
    body: String,
    primaryText: String?,
    onPrimary: () -> Unit,
    cancelText: String? = Strings.cancel.upperCased,
    colors: ButtonColors = ButtonDefaults.textButtonColors()
) {
    AlertDialog(
        onClose,
        title,
        body = {
            Spacer(modifier = Modifier.height(Dimens.standardMargin))

            Text(
                text = body,
                fontSize = FontSizes.body
            )
        },
        primaryText,
        onPrimary,
        cancelText,
        colors
    )
}

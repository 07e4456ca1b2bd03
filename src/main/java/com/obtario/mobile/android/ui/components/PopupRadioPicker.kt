/*
 * Shows a list of options as radio buttons inside a modal dialog and reports choices through
 * callbacks, keeping no state of its own. The caller owns both the selection and the visibility.
 * Picking a row passes that item's id to onPick, while the close button and a dismiss request both
 * call onClose. The marked button moves only when the caller passes a new selected value.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.strings.Strings
import com.obtario.mobile.getUpperCased

@Composable
fun <T> PopupRadioPicker(
    items: List<RadioPickerOption<T>>,
    selected: T?,
    isDialog: Boolean,
    onPick: (T) -> Unit,
    onClose: () -> Unit,
) {
    // When isDialog is false nothing is rendered, so the caller hides the picker by passing false.
    if (isDialog) {
        // Dialog not limited to the platform's default width.
        Dialog(
            onDismissRequest = onClose,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // The 32dp padding keeps a margin around the surface, since the dialog is not limited
            // to the default width.
            Surface(
                modifier = Modifier.padding(32.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                // End alignment puts the close button at the right edge, while the inner column
                // fills the width and keeps its rows aligned to the start.
                Column(horizontalAlignment = Alignment.End) {
                    // Scrolling keeps every option reachable when the list is taller than the
                    // dialog.
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        items.forEach { item ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onPick(item.id) },
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // A button is marked when its item's id equals selected, so a null
                                // selected marks none unless an id is also null. Clicking the
                                // button or anywhere on its row makes the same onPick call.
                                RadioButton(
                                    selected = item.id == selected,
                                    onClick = { onPick(item.id) },
                                )
                                Text(item.label)
                            }
                        }
                    }
                    TextButton(onClick = onClose, modifier = Modifier.padding(8.dp)) {
                        Text(Strings.close.getUpperCased())
                    }
                }
            }
        }
    }
}

/*
 * Draws one lazy-list row for the campus at the given index: a full-width clickable name followed
 * by a divider. A click reports the campus id and closes the dialog.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.obtario.common.model.Campus
import com.obtario.mobile.android.ui.theme.Dimens

@Suppress("LambdaUseValueParameter")
private class SearchBarCampusItem(
    private val items: List<Campus>,
    private val setCampusID: (String) -> Unit,
    private val dialogOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]

        // Clickable comes before padding, so the padded area (standardMargin plus halfMargin on
        // every side) also responds to clicks.
        Text(
            text = item.name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = {
                        setCampusID(item.id)
                        dialogOpen.value = false
                    }
                )
                .padding(
                    Dimens.standardMargin + Dimens.halfMargin
                )
        )
        Divider()
    }
}

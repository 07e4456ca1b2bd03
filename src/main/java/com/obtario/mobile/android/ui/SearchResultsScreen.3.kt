package com.obtario.mobile.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obtario.mobile.android.ui.theme.Dimens

/**
 * Content of the opened search bar: the search text field, the list of matching results and a
 * button that closes the search bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun searchBarColumnContent(
    data: List<Any>,
    onItemClick: (Any) -> Unit,
    searchText: MutableState<String>,
    active: MutableState<Boolean>
) {
    // Children align to the end so the Cancel button sits at the right. The list fills the width
    // and its weight gives it the height left over, which keeps the button on screen below it.
    Column(
        modifier = Modifier.padding(Dimens.doubleMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {

        // Text based search bar
        TextSearchBar(
            searchText = searchText.value,
            onSearch = { searchText.value = it }
        )

        // The list of all content that fits the set search criteria
        LazyColumn(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // No key is given, so rows are tracked by position when the list changes. Each row
            // shows the item's toString().
            items(data) {
                ListItem(
                    text = { Text(it.toString(), color = MaterialTheme.colors.onSurface) },
                    modifier = Modifier.clickable {
                        // Picking an item also closes the search bar, so the callback doesn't need
                        // to.
                        onItemClick(it)
                        active.value = false
                    },
                )
            }
        }

        // Close the search bar
        TextButton(
            content = { Text(text = "Cancel", color = MaterialTheme.colors.onSurface) },
            onClick = { active.value = false }
        )
    }
}

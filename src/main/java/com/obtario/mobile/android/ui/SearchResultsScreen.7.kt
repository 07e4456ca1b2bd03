package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obtario.common.model.FilterOption
import com.obtario.common.model.SearchFilter
import com.obtario.common.strings.Strings
import com.obtario.mobile.get

// Flips the expanded state of a filter card.
private fun onFilterToggle(
    collapser: (Boolean) -> Unit,
    isExpanded: Boolean
) {
    // Passes the target state rather than the current one, so an expanded card yields false.
    collapser(!isExpanded)
}

// Reports the option with its current state inverted.
private fun onFilterOptionNegated(
    onApply: (String, String, Boolean) -> Unit,
    filter: SearchFilter,
    option: FilterOption,
    isNegated: Boolean
) {
    // Sends the inverted flag; reporting the same option twice returns it to its starting state.
    onApply(filter.id, option.value, !isNegated)
}

// Reports the option with the given state as is.
private fun onFilterOptionSet(
    onApply: (String, String, Boolean) -> Unit,
    filter: SearchFilter,
    option: FilterOption,
    isSet: Boolean
) {
    // Unlike the negated variant, the flag is forwarded unchanged.
    onApply(filter.id, option.value, isSet)
}

// MARK: - No Results Screen

@Composable
fun NoResultsScreen() {
    // Filling the whole area and centring both ways places the message in the middle of the
    // screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = get(Strings.noResultsFound),
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(text = get(Strings.tryAnotherSearch))
    }
}

private fun setSearchText(searchText: MutableState<String>, text: String) {
    // Composables that read searchText recompose after this write.
    searchText.value = text
}

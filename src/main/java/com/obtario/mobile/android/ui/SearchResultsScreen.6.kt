package com.obtario.mobile.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.SearchFilter
import com.obtario.common.strings.Strings
import com.obtario.mobile.get

// An expandable card for one search filter with a header and a checkbox per option.
@Composable
fun FilterCard(
    filter: SearchFilter,
    selectedOptions: Set<String>,
    setChecked: (filter: String, option: String, checked: Boolean) -> Unit
) {
    // Plain remember keeps this only while the card stays in composition, so each card starts
    // collapsed and collapses again whenever it is recreated.
    val (expanded, setExpanded) = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setExpanded(!expanded) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = filter.name, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = get(Strings.close),
                    modifier = Modifier.size(32.dp),
                )
            }

            // Option rows are composed only while expanded.
            if (expanded) {
                Column(modifier = Modifier.padding(bottom = 16.dp)) {
                    for (option in filter.options) {
                        // Selection lives only in the caller: a box shows as ticked only once
                        // selectedOptions comes back holding option.value, so setChecked must lead
                        // to a new set being passed in. Options sharing one value tick and untick
                        // together.
                        val checked = option.value in selectedOptions
                        // The whole row toggles too, passing the negation of the current state, so
                        // tapping the label acts like tapping the box.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { setChecked(filter.name, option.value, !checked) },
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(
                                checked = checked,
                                onCheckedChange = { setChecked(filter.name, option.value, it) },
                            )
                            Text(text = option.value)
                        }
                    }
                }
            }
        }
    }
}

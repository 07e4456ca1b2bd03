package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.model.Campus
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens

// Search field that shows the selected campus; tapping it opens a dialog with the
// campuses whose names match the query (compared on letters and digits only).
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    campuses: List<Campus>,
    campusId: String,
    setCampusID: (String) -> Unit
) {
    val showDialog = remember { mutableStateOf(false) }

    // Held outside the dialog, so the typed query survives closing and reopening it.
    val query = remember { mutableStateOf("") }
    val shape = RoundedCornerShape(8.dp)

    // Null when no campus has this id; the hint text is then shown instead.
    val selectedName = campuses.find { it.id == campusId }?.name
    // Both sides are lowercased and stripped to letters and digits, so " St. Mary's " becomes
    // "stmarys" and matches "St Mary's College". An empty or punctuation-only query reduces to "",
    // which every name contains, so all campuses are listed.
    val matches = campuses.filter {
        it.name.lowercase().filter { c -> c.isLetterOrDigit() }
            .contains(query.value.lowercase().trim().filter { it1 -> it1.isLetterOrDigit() })
    }

    // Clip comes first so the background and click ripple stay inside the rounded corners.
    Row(
        modifier = modifier
            .clip(shape)
            .border(1.dp, colorResource(R.color.searchBarOutline), shape)
            .background(colorResource(R.color.searchBarBackground))
            .clickable { showDialog.value = true }
            .padding(Dimens.standardMargin),
        horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = colorResource(R.color.primary)
        )

        Box(modifier = Modifier.weight(1f)) {

            if (selectedName == null) {
                Text(
                    text = get(Strings.searchByUni),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = colorResource(R.color.secondaryTextColor),
                    maxLines = 1
                )
            } else {
                Text(
                    text = selectedName,
                    modifier = Modifier.align(Alignment.CenterStart),
                    maxLines = 1
                )
            }
        }
    }

    if (showDialog.value) {
        // With the platform width off, the 32dp Surface padding alone sets the dialog's margin
        // from the screen edges.
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            Surface(
                modifier = Modifier
                    .padding(32.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
                SearchResultsContent(matches, setCampusID, query, showDialog)
            }
        }
    }
}

package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens

const val SearchResultScreenGridColumnCount = 2

// Bordered search row: an editable single-line field with a placeholder, and a search icon
// that hides the software keyboard.
@Composable
fun TextSearchBar(
    modifier: Modifier = Modifier,
    text: String,
    setText: (String) -> Unit,
) {
    val controller = LocalSoftwareKeyboardController.current

    // Keyed on the controller so the same lambda is reused across recompositions. The controller
    // can be null when no keyboard host is present, and hiding then does nothing.
    val hideKeyboard = remember(controller) {
        { controller?.hide() }
    }

    val shape = RoundedCornerShape(8.dp)

    Row(
        modifier = modifier
            .clip(shape)
            .border(
                width = 1.dp,
                color = colorResource(R.color.searchBarOutline),
                shape = shape,
            )
            .background(colorResource(R.color.searchBarBackground)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.weight(1f)
        ) {
            BasicTextField(
                value = text,
                onValueChange = setText,
                textStyle = TextStyle.Default.copy(fontSize = 16.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.standardMargin),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onAny = { hideKeyboard() }),
                maxLines = 1,
            )
            // The placeholder is overlaid in the same Box rather than set as field text, so it
            // never becomes part of the value and disappears on the first typed character.
            if (text.isEmpty()) {
                Text(
                    get(Strings.searchPlaceholder),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(8.dp),
                    color = colorResource(
                        R.color.secondaryTextColor
                    ),
                )
            }
        }

        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier
                .clickable { hideKeyboard() }
                .padding(Dimens.standardMargin),
            tint = colorResource(R.color.primary)
        )
    }
}

package com.obtario.mobile.android.ui

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obtario.common.model.DigsPriceStructure
import com.obtario.common.model.DigsTenancy
import com.obtario.common.model.lengthString
import com.obtario.common.strings.Strings
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.HtmlText
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

/**
 * Emits one centred column per tenancy, with dividers only between entries. An empty list emits
 * nothing.
 */
@Composable
fun TenancyList(
    tenancies: List<DigsTenancy>,
    priceStructure: DigsPriceStructure,
    currencyCode: String,
    onBook: (DigsTenancy) -> Unit,
) {
    tenancies.forEachIndexed { index, tenancy ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (index != 0) {
                // Only put a divider after the previous element if the current element isn't the first.
                Divider(
                    Modifier.padding(
                        horizontal = Dimens.halfMargin,
                        vertical = Dimens.standardMargin,
                    ),
                )
            }

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                PriceDisplay(
                    price = tenancy.price,
                    priceStructure = priceStructure,
                    currencyCode = currencyCode,
                    priceFontSize = FontSizes.body,
                    label = null,
                    bold = false,
                )
                Text(
                    text = tenancy.lengthString(priceStructure, StringsProvider),
                    fontSize = FontSizes.body,
                    maxLines = 5,
                )
            }
            Spacer(Modifier.height(Dimens.standardMargin))
            // Unavailable tenancies get the sold-out image instead of a Book button, so onBook is
            // never called for them.
            if (tenancy.available) {
                val padding = Modifier.padding(
                    horizontal = Dimens.standardMargin,
                )
                // Keyed on tenancy and onBook so the Button keeps the same click lambda across
                // recompositions, and a new one is made only when either changes.
                val onBookClick = remember(tenancy, onBook) { { onBook(tenancy) } }
                Button(
                    onClick = onBookClick,
                    modifier = padding,
                ) {
                    Text(text = getUpperCased(Strings.bookTenancy))
                }
            } else {
                val image = painterResource(R.drawable.sold_out)
                // The height follows from the width and ratio: 80dp / 1.1758794 gives about 68dp.
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .width(80.dp)
                        .aspectRatio(1.1758794f),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Starts collapsed on each new composition, because the expanded flag is held with remember rather
 * than saved state.
 */
@Composable
fun ExpandingHtmlText(html: String, @ColorRes colorRes: Int, @StyleRes styleRes: Int) {
    var expanded by remember { mutableStateOf(false) }
    // Collapsed shows at most 3 lines, and Int.MAX_VALUE removes the limit when expanded.
    HtmlText(html, colorRes = colorRes, styleRes = styleRes, lines = if (expanded) Int.MAX_VALUE else 3)
    // No keys are needed because the lambda toggles the remembered state, which lives as long as
    // this composable.
    val onClick = remember { { expanded = !expanded } }
    TextButton(onClick = onClick) {
        Text(text = getUpperCased(if (expanded) Strings.collapseDescription else Strings.expandDescription))
        // Rotated 180 degrees while expanded so the arrow points up.
        Icon(
            Icons.Filled.ArrowDropDown,
            null,
            modifier = Modifier.rotate(if (expanded) 180f else 0f)
        )
    }
}

/*
 * Shows a horizontally scrolling row of product cells, a tappable title header above it and a
 * full-width button below it. ProductCarouselWithButtons stacks the header, the carousel and the
 * button in a column. ProductCarouselView draws one MiniProductListItemView per product and, when
 * asked, a trailing ViewAllButton card of the same fixed size. Tapping a product passes its id to
 * setViewingProductId. The header, the trailing card and the button all call the same view-all
 * callback, and the only state kept here is the row's scroll position.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R

/**
 * Shared spacing unit. The column's top padding subtracts 6.dp from it, so at 16.dp the gap is
 * 10.dp above and 16.dp below.
 */
val spaceBetweenItems = 16.dp

@Composable
fun ProductCarouselWithButtons(
    name: String,
    products: List<DigsPropertyBasicInfo>,
    setViewingProductId: (String) -> Unit,
    onViewAllProducts: () -> Unit,
    fontSize: Int
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = spaceBetweenItems - 6.dp,
                end = 0.dp,
                bottom = spaceBetweenItems
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header row, title and arrow together, is the click target for
        // onViewAllProducts, not just the text.
        Row(
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .clickable{ onViewAllProducts() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fontSize arrives as a plain Int and is turned into sp here, so callers pass a number
            // rather than a unit.
            Text(
                text = get(Strings.carouselTitle, name),
                fontSize = fontSize.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Icon(Icons.Filled.KeyboardArrowRight, null)
        }

        // addViewMoreCell is passed as true, so this carousel always ends with the view-all card.
        ProductCarouselView(products, setViewingProductId, true, onViewAllProducts)
        Button(
            onClick = { onViewAllProducts() },
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.shopNowBackground),
                contentColor = colorResource(R.color.shopNowForeground)
            )
        ) {
            Text(
                text = get(Strings.viewAll),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}

@Composable
fun ProductCarouselView(
    products: List<DigsPropertyBasicInfo>,
    setViewingProductId: (String) -> Unit,
    addViewMoreCell: Boolean,
    onViewAll: () -> Unit
) {
    // Product cells and the view-all cell share one modifier, so each cell is 160.dp wide overall.
    // After 8.dp of padding on each side, 144.dp is left for content.
    val itemModifier = Modifier
        .width(160.dp)
        .padding(8.dp)
    Row(
        Modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With an empty list the row holds only the view-all cell, or nothing when addViewMoreCell
        // is false.
        products.forEach { product ->
            MiniProductListItemView(
                product = product,
                modifier = itemModifier,
                onClick = { productId ->
                    setViewingProductId(productId)
                }
            )
        }
        if (addViewMoreCell) {
            ViewAllButton(itemModifier) {
                onViewAll()
            }
        }
    }
}

/**
 * The opt-in is required for the Card overload that takes onClick, which is marked
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ViewAllButton(modifier: Modifier, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = modifier,
        elevation = 8.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = get(Strings.browseProperties),
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

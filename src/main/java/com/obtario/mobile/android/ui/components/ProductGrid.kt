package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.util.MianUiUtil.CardsOrBannerRow
import com.obtario.common.util.MianUiUtil.MianOrItem
import com.obtario.mobile.android.ui.SearchResultScreenGridColumnCount
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.fromHex

/**
 * Width over height of a product card's image.
 */
const val ProductListItemAspectRatio = 1.666f

/**
 * Rows of product cards with MIAN cards among them and MIAN banners between the rows, as
 * MianUiUtil.mergeMiansAndItems lays them out. Each item is a property paired with whether it is
 * on the wishlist. A card tap reports the property id, a MIAN tap its action.
 */
@Composable
fun ProductGrid(
    gridRows: List<CardsOrBannerRow<Pair<DigsPropertyBasicInfo, Boolean>>>,
    onItemTap: (String) -> Unit,
    setFavourite: (DigsPropertyBasicInfo, Boolean) -> Unit,
    onMianAction: (String) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(Dimens.standardMargin),
        verticalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
    ) {
        items(gridRows) { row ->
            when (row) {
                is CardsOrBannerRow.Banner -> MIANView(row.mian, onMianAction)
                is CardsOrBannerRow.Cards -> Row(horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin)) {
                    row.items.forEach { cell ->
                        when (cell) {
                            is MianOrItem.Item -> {
                                val (product, isFavourite) = cell.item
                                ProductListItemView(product, Modifier.weight(1f), onItemTap, isFavourite) {
                                    setFavourite(product, it)
                                }
                            }
                            is MianOrItem.MIAN -> Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                GridSizeMianBackground(
                                    Modifier.matchParentSize(),
                                    Color.fromHex(cell.mian.bleedColourHex) ?: Color.Transparent
                                )
                                MIANView(cell.mian, onMianAction)
                            }
                        }
                    }
                    // A short last row keeps its cards as wide as those of full rows.
                    repeat(SearchResultScreenGridColumnCount - row.items.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Shimmering rows of stand-in cards, shown while a grid loads.
 */
@Composable
fun DummyProductGrid() {
    Column(
        modifier = Modifier.padding(Dimens.standardMargin),
        verticalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
    ) {
        repeat(3) {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin)) {
                repeat(SearchResultScreenGridColumnCount) {
                    DummyProductListItemView(Modifier.weight(1f))
                }
            }
        }
    }
}

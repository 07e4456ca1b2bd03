/*
 * Mixes MIAN entries into a grid of items. Card-style MIANs are inserted among the items, the
 * result is cut into rows of columnCount, and Banner-style MIANs are inserted between those rows.
 * Both kinds are sorted by rank first, and ListUtil.interleaveLists places them using the offsets
 * and frequencies in MianSettings. The array variant flattens the rows back into one sequence,
 * with each banner as a single entry.
 */
package com.obtario.common.util

import com.obtario.common.model.MIAN
import com.obtario.common.model.MianSettings
import com.obtario.common.model.MianStyle

object MianUiUtil {
    fun sort(mians: List<MIAN>): List<MIAN> {
        // Shuffling before a stable sort by rank keeps the rank order but randomises the order of
        // MIANs with equal rank on each call.
        return mians.shuffled().sortedBy { it.rank }
    }

    fun <ItemType> mergeMiansAndItems(
        rawItems: List<ItemType>,
        mians: List<MIAN>,
        settings: MianSettings,
        columnCount: Int,
    ): List<CardsOrBannerRow<ItemType>> {
        val cards =
            sort(mians.filter { it.style == MianStyle.Card })
                .map { MianOrItem.MIAN<ItemType>(it) }

        val banners = sort(mians.filter { it.style == MianStyle.Banner })

        val items = rawItems.map { MianOrItem.Item(it) }

        // Cards that would fall past the end of the item list are dropped, not appended. chunked
        // needs a columnCount above zero, and the last row may be shorter than the others.
        val rows = ListUtil.interleaveLists(
                originalList = items,
                itemsToAdd = cards,
                offset = settings.cardOffset,
                frequency = settings.cardFrequency,
                dumpAtEnd = false
            )
            .chunked(columnCount)
            .map { CardsOrBannerRow.Cards(it) }

        // Banners go between whole rows, so a banner never splits a row, and surplus banners are
        // dropped.
        return ListUtil.interleaveLists(
            originalList = rows,
            itemsToAdd = banners.map { CardsOrBannerRow.Banner<ItemType>(it) },
            offset = settings.bannerOffset,
            frequency = settings.bannerFrequency,
            dumpAtEnd = false
        )
    }

    fun <T> mergeMiansAndItemsArray(
        rawItems: Array<T>,
        mians: Array<MIAN>,
        settings: MianSettings,
        columnCount: Int,
    ): Array<MianOrItem<T>> {
        return mergeMiansAndItems<T>(
                rawItems.toList(),
                mians.toList(),
                settings,
                columnCount
            )
            .let(::flattenRows)
            .toTypedArray()
    }

    fun <ItemType> flattenRows(rows: List<CardsOrBannerRow<ItemType>>): List<MianOrItem<ItemType>> {
        return rows.flatMap { row ->
            when(row) {
                is CardsOrBannerRow.Banner -> listOf(MianOrItem.MIAN(row.mian))
                is CardsOrBannerRow.Cards -> row.items
            }
        }
    }

    sealed class MianOrItem<ItemType> {
        /**
         * The fully qualified type is needed because the nested class name MIAN hides the imported
         * model type inside this class.
         */
        data class MIAN<ItemType>(val mian: com.obtario.common.model.MIAN) : MianOrItem<ItemType>()

        data class Item<ItemType>(val item: ItemType) : MianOrItem<ItemType>()
    }

    sealed class CardsOrBannerRow<ItemType> {
        data class Cards<ItemType>(
            val items: List<MianOrItem<ItemType>>,
        ) : CardsOrBannerRow<ItemType>()

        data class Banner<ItemType>(
            val mian: MIAN,
        ) : CardsOrBannerRow<ItemType>()
    }
}

package com.obtario.common.util

import com.obtario.common.model.MIAN
import com.obtario.common.model.MianSettings
import com.obtario.common.model.MianSize
import com.obtario.common.model.MianStyle
import com.obtario.common.util.MianUiUtil.MianOrItem
import org.junit.Assert.assertEquals
import org.junit.Test

class MianUiUtilTest {
    private fun mian(name: String, style: MianStyle, rank: Int) =
        MIAN(rank, name, MianSize.values().first(), "#000000", true, true, true, null, rank, style)

    @Test
    fun cardsGoAmongItemsAndBannersBetweenRowsByRank() {
        val card = mian("card", MianStyle.Card, 1)
        val banner1 = mian("b1", MianStyle.Banner, 1)
        val banner2 = mian("b2", MianStyle.Banner, 2)
        val merged = MianUiUtil.mergeMiansAndItemsArray(
            arrayOf("i1", "i2", "i3", "i4"), arrayOf(banner2, card, banner1),
            MianSettings(cardOffset = 1, cardFrequency = 2, bannerOffset = 1, bannerFrequency = 1), columnCount = 2
        )
        // rows [i1, card] [i2, i3] [i4] with b1 after the first row and b2 after the second
        assertEquals(
            listOf<MianOrItem<String>>(
                MianOrItem.Item("i1"), MianOrItem.MIAN(card), MianOrItem.MIAN(banner1),
                MianOrItem.Item("i2"), MianOrItem.Item("i3"), MianOrItem.MIAN(banner2), MianOrItem.Item("i4"),
            ),
            merged.toList()
        )
    }

    @Test
    fun miansPastTheEndAreDropped() {
        val rows = MianUiUtil.mergeMiansAndItems(
            listOf("i1"), listOf(mian("card", MianStyle.Card, 1), mian("b", MianStyle.Banner, 1)),
            MianSettings(cardOffset = 5, cardFrequency = 1, bannerOffset = 5, bannerFrequency = 1), columnCount = 2
        )
        assertEquals(listOf(MianUiUtil.CardsOrBannerRow.Cards(listOf(MianOrItem.Item("i1")))), rows)
    }
}

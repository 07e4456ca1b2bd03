/*
 * Checks Color.fromHex and formatAsCurrency, which turn server strings and amounts into display
 * values.
 */
package com.obtario.mobile.android.util

import androidx.compose.ui.graphics.Color
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The colour and price texts that the server's data turn into (lines, banners, map markers). */
class FormatUtilTest {
    @Test
    fun hexColoursWithOrWithoutAlpha() {
        // Six hex digits, with or without '#', get full alpha. Eight digits take the alpha from
        // the first pair.
        assertEquals(Color(0xFF05B6F7), Color.fromHex("#05B6F7"))
        assertEquals(Color(0x8005B6F7), Color.fromHex("8005B6F7"))
        // Five digits, or a name that is not hex, give null.
        assertNull(Color.fromHex("#05B6F"))
        assertNull(Color.fromHex("blue"))
    }

    @Test
    fun pricesInTheirCurrencyWithTheDecimalsAsked() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.UK)
        try {
            // With zero decimals, 1234.6 rounds to 1,235. The UK locale fixes the grouping and
            // symbol placement, and the old locale is restored afterwards.
            assertEquals("£1,235", formatAsCurrency(1234.6, "GBP", 0))
            assertEquals("€99.50", formatAsCurrency(99.5, "EUR", 2))
        } finally {
            Locale.setDefault(locale)
        }
    }
}

/*
 * Formats a price with formatAsCurrency, then nests it into up to two string templates. The first
 * is the per-period template chosen by pricePer, and the second is the label. Each template
 * receives the text built so far as its argument.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.obtario.common.model.DigsPriceStructure
import com.obtario.common.strings.StringDef
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.android.util.formatAsCurrency
import com.obtario.mobile.get

/**
 * A price in its currency with the given decimals, optionally followed by its billing period
 * ("£450 / Month") and wrapped in a label, "From £450" by default; a null label shows the bare price.
 */
@Composable
fun PriceDisplay(
    modifier: Modifier = Modifier,
    price: Double,
    priceStructure: DigsPriceStructure,
    currencyCode: String,
    fontSize: TextUnit = FontSizes.body,
    decimals: Int = 0,
    showPriceStructure: Boolean = false,
    label: StringDef? = Strings.fromPrice,
    bold: Boolean = true,
) {
    val amount = formatAsCurrency(price, currencyCode, decimals)
    // For example, 450.0 in GBP with Month gives the amount "£450", which pricePerMonth turns into
    // "£450 / Month".
    val priced = if (showPriceStructure) get(pricePer(priceStructure), amount) else amount
    // The label wraps whatever was built, so the default turns "£450 / Month" into "From £450 /
    // Month".
    Text(
        text = label?.let { get(it, priced) } ?: priced,
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/**
 * This when is an expression over DigsPriceStructure, so it must cover every structure. A new one
 * will not compile until it has a string here.
 */
private fun pricePer(priceStructure: DigsPriceStructure): StringDef = when (priceStructure) {
    DigsPriceStructure.Day -> Strings.pricePerDay
    DigsPriceStructure.Week -> Strings.pricePerWeek
    DigsPriceStructure.Month -> Strings.pricePerMonth
    DigsPriceStructure.Year -> Strings.pricePerYear
}

package com.obtario.mobile.android.util

import java.text.NumberFormat
import java.util.Currency

/**
 * Formats the amount in the ISO 4217 currency for the device's locale, with exactly
 * [fractionDigits] decimals, e.g. (1234.5, "GBP", 0) gives "£1,234" in an English locale.
 */
fun formatAsCurrency(amount: Double, currencyCode: String, fractionDigits: Int): String =
    NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(currencyCode)
        minimumFractionDigits = fractionDigits
        maximumFractionDigits = fractionDigits
    }.format(amount)

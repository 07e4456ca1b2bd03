package com.obtario.mobile.android.util

import androidx.compose.ui.graphics.Color

/**
 * Parses "#RRGGBB" or "#AARRGGBB" (the "#" is optional); null for anything else.
 */
fun Color.Companion.fromHex(hex: String): Color? {
    val digits = hex.removePrefix("#")
    val value = digits.toLongOrNull(16) ?: return null
    return when (digits.length) {
        6 -> Color(0xFF000000 or value)
        8 -> Color(value)
        else -> null
    }
}

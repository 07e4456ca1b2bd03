package com.obtario.mobile.android.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing steps shared by the screens: half, standard, double and big margins.
 */
object Dimens {
    val halfMargin = 4.dp
    val standardMargin = 8.dp
    val doubleMargin = 16.dp
    val bigMargin = 24.dp
}

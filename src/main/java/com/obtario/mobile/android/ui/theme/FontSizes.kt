package com.obtario.mobile.android.ui.theme

import androidx.compose.ui.unit.sp

/**
 * Text sizes shared by the screens, from body text up to titles.
 */
object FontSizes {
    val body = 14.sp
    val button = 16.sp
    val subtitle = 18.sp
    val title_XS = 20.sp
    val title = 24.sp
}

package com.obtario.mobile.android.ui.theme

import androidx.compose.ui.text.font.FontFamily

object Styles {
    /** The app's typeface; App.kt makes it the default of the Material typography. */
    val standardFont: FontFamily = FontFamily.SansSerif
}

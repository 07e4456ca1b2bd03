package com.obtario.mobile.android.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.obtario.mobile.android.ui.theme.FontSizes

/**
 * The label of a button, in the buttons' font size.
 */
@Composable
fun ButtonText(text: String) {
    Text(text = text, fontSize = FontSizes.button, fontWeight = FontWeight.SemiBold)
}

package com.obtario.mobile.android.ui.scaffolding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * Paints the drawable with the given resource name.
 */
@Composable
fun rememberIconPainter(resName: String): Painter {
    val context = LocalContext.current
    val id = remember(resName) { context.resources.getIdentifier(resName, "drawable", context.packageName) }
    return painterResource(id)
}

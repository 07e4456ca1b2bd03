package com.obtario.mobile.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/**
 * Painter for the image at a remote URL, loaded through Coil. It draws nothing until the image has
 * loaded, and nothing at all for a null URL or a failed load.
 */
@Composable
fun rememberRemoteImagePainter(url: String?): Painter = rememberAsyncImagePainter(url)

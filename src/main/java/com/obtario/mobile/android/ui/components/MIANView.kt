/*
 * Draws a MIAN's remote image at full width in its own aspect ratio over its bleed colour, and
 * passes the MIAN's action string to onAction when tapped.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.obtario.common.model.MIAN
import com.obtario.mobile.android.util.fromHex

/**
 * A view that displays the image of a given MIAN.
 *
 * @param mian The MIAN to display.
 * @param onAction Callback invoked with the MIAN's action when it is tapped.
 * @param modifier Modifier for styling.
 */
@Composable
fun MIANView(
    mian: MIAN,
    onAction: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing width or height counts as 1, so a width of 300 with no height gives a ratio of
    // 300.
    val aspectRatio = (mian.width ?: 1).toFloat() / (mian.height ?: 1)
    // A width or height of 0 gives a ratio of 0, infinity or NaN, and then nothing is drawn.
    if (!(aspectRatio > 0f && aspectRatio.isFinite())) return
    val painter = rememberRemoteImagePainter(mian.imageUrl)
    // The click lambda is remembered per mian and onAction so recomposition reuses it, and a null
    // from fromHex leaves the background transparent.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .background(Color.fromHex(mian.bleedColourHex) ?: Color.Transparent)
            .clickable(onClick = remember(mian, onAction) { { if (mian.action != null) onAction(mian.action) } }),
        contentScale = ContentScale.Fit,
    )
}

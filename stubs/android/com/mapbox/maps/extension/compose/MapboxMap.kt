/*
 * Stand-in for Mapbox Maps Compose's MapboxMap (com.mapbox.extension:maps-compose), which this build
 * cannot have (nor its tiles and renderer). It draws a plain background, no map, and lays out the
 * view annotations of its content: the annotations' points and the camera centre are projected
 * (longitude scaled by the cosine of the latitude, north up) and fitted into the map's bounds, so
 * every marker shows, placed by its anchor, and can be tapped. The camera's zoom is not used.
 */
package com.mapbox.maps.extension.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import kotlin.math.PI
import kotlin.math.cos

@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    mapInitOptionsFactory: (Context) -> MapInitOptions = { MapInitOptions(it) },
    mapViewportState: MapViewportState = rememberMapViewportState(),
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val initOptions = remember { mapInitOptionsFactory(context) }
    val center = mapViewportState.cameraState?.center ?: initOptions.cameraOptions?.center
    Layout(content, modifier.background(Color(0xFFE3EBE1)).clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val options = measurables.map { it.layoutId as? ViewAnnotationOptions }
        val points = options.mapNotNull { it?.geometry } + listOfNotNull(center)
        val cosLat = cos((points.map { it.latitude() }.average().takeIf { it.isFinite() } ?: 0.0) * PI / 180)
        val xs = points.map { it.longitude() * cosLat }
        val ys = points.map { -it.latitude() }
        // Room for the largest annotation around the outermost points
        val margin = placeables.maxOfOrNull { maxOf(it.width / 2, it.height) } ?: 0
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val boxWidth = (width - 2 * margin).coerceAtLeast(0).toDouble()
        val boxHeight = (height - 2 * margin).coerceAtLeast(0).toDouble()
        val minX = xs.minOrNull() ?: 0.0
        val minY = ys.minOrNull() ?: 0.0
        val spanX = (xs.maxOrNull() ?: 0.0) - minX
        val spanY = (ys.maxOrNull() ?: 0.0) - minY
        val scale = listOf(boxWidth / spanX, boxHeight / spanY).filter { it.isFinite() }.minOrNull() ?: 0.0
        layout(width, height) {
            placeables.forEachIndexed { i, placeable ->
                val option = options[i] ?: return@forEachIndexed
                val point = option.geometry ?: return@forEachIndexed
                val x = width / 2 + ((point.longitude() * cosLat - minX - spanX / 2) * scale).toInt()
                val y = height / 2 + ((-point.latitude() - minY - spanY / 2) * scale).toInt()
                val anchorY = if (option.anchor == ViewAnnotationAnchor.BOTTOM) placeable.height else placeable.height / 2
                placeable.place(x - placeable.width / 2, y - anchorY)
            }
        }
    }
}

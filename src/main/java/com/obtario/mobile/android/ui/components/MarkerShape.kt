/*
 * Outlines a marker: a rectangle filling the bounds except the bottom calloutHeight, with a
 * triangular pointer calloutWidth wide hanging from the middle of its bottom edge to the bottom
 * centre.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class MarkerShape(
    private val calloutWidth: Float,
    private val calloutHeight: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The path starts at the origin and runs clockwise, so 100x60 bounds with a 20x10 callout
        // give a body bottom at y 50, a pointer base from x 40 to 60 and a tip at (50, 60).
        val path = Path().apply {
            lineTo(size.width, 0f)
            lineTo(size.width, size.height - calloutHeight)
            lineTo((size.width + calloutWidth) / 2f, size.height - calloutHeight)
            lineTo(size.width / 2f, size.height)
            lineTo((size.width - calloutWidth) / 2f, size.height - calloutHeight)
            lineTo(0f, size.height - calloutHeight)
            lineTo(0f, 0f)
        }
        return Outline.Generic(path)
    }
}

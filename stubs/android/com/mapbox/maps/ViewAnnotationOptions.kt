/*
 * Stand-in for Mapbox Maps' ViewAnnotationOptions and ViewAnnotationAnchor (com.mapbox.maps:android),
 * which this build cannot have: where a view annotation sits (its geometry) and which of its points
 * sits there (its anchor).
 */
package com.mapbox.maps

import com.mapbox.geojson.Point

enum class ViewAnnotationAnchor { CENTER, BOTTOM }

class ViewAnnotationOptions(
    val geometry: Point?,
    val anchor: ViewAnnotationAnchor,
    val allowOverlap: Boolean,
) {
    class Builder {
        private var geometry: Point? = null
        private var anchor = ViewAnnotationAnchor.CENTER
        private var allowOverlap = false

        fun geometry(geometry: Point) = apply { this.geometry = geometry }

        fun anchor(anchor: ViewAnnotationAnchor) = apply { this.anchor = anchor }

        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }

        fun build() = ViewAnnotationOptions(geometry, anchor, allowOverlap)
    }
}

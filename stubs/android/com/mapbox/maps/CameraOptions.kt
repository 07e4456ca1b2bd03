/*
 * Stand-in for Mapbox Maps' CameraOptions (com.mapbox.maps:android), which this build cannot have:
 * the camera's centre, zoom and pitch, each optional, made with its Builder.
 */
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraOptions(val center: Point?, val zoom: Double?, val pitch: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun pitch(pitch: Double?) = apply { this.pitch = pitch }

        fun build() = CameraOptions(center, zoom, pitch)
    }
}

/*
 * Stand-in for Mapbox Maps Compose's MapViewportState (com.mapbox.extension:maps-compose), which this
 * build cannot have: holds the camera; flyTo moves it at once (no animation).
 */
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.mapbox.maps.CameraOptions

class MapViewportState {
    var cameraState: CameraOptions? by mutableStateOf(null)
        private set

    fun setCameraOptions(block: CameraOptions.Builder.() -> Unit) {
        cameraState = CameraOptions.Builder().apply(block).build()
    }

    /** Sets the options given, keeping the camera's others. */
    fun flyTo(cameraOptions: CameraOptions) {
        val old = cameraState
        cameraState = CameraOptions(
            cameraOptions.center ?: old?.center,
            cameraOptions.zoom ?: old?.zoom,
            cameraOptions.pitch ?: old?.pitch,
        )
    }
}

@Composable
fun rememberMapViewportState(init: MapViewportState.() -> Unit = {}): MapViewportState =
    remember { MapViewportState().apply(init) }

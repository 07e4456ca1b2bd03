/*
 * Stand-in for Mapbox Maps' MapInitOptions (com.mapbox.maps:android), which this build cannot have:
 * the options a map starts with, here only its camera.
 */
package com.mapbox.maps

import android.content.Context

class MapInitOptions(val context: Context, val cameraOptions: CameraOptions? = null)

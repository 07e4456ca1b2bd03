/*
 * Stand-in for Mapbox Maps Compose's ViewAnnotation (com.mapbox.extension:maps-compose), which this
 * build cannot have: composable content that the MapboxMap stand-in places at the options' point.
 */
package com.mapbox.maps.extension.compose.annotation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import com.mapbox.maps.ViewAnnotationOptions

@Composable
fun ViewAnnotation(options: ViewAnnotationOptions, content: @Composable () -> Unit) {
    Box(Modifier.layoutId(options)) { content() }
}

/*
 * Draws a full-screen Mapbox map that places one bottom-anchored view annotation at each property
 * and each campus coordinate. PropertyMap owns the viewport state and moves the camera when the
 * center changes. It hands marker drawing to CampusMarkers and PropertyMarkers inside the map
 * content. The caller holds the selection: PropertyMarkers highlights the marker whose id equals
 * selectedPropertyId and reports taps through setSelectedProperty, so the highlight moves only
 * after the caller passes a new id back. Center pairs are read as latitude first, longitude
 * second.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.Campus
import com.obtario.common.model.CampusType
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.formatAsCurrency
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation

@Composable
fun PropertyMap(
    properties: List<DigsPropertyBasicInfo>,
    campuses: List<Campus>,
    center: Pair<Double, Double>,
    selectedPropertyId: String?,
    setSelectedProperty: (DigsPropertyBasicInfo) -> Unit,
    showCampuses: Boolean,
) {
    // The remembered state is created once with this camera, so later changes to center do not
    // rebuild it; the LaunchedEffect below moves the camera for those changes.
    val mapViewportState = rememberMapViewportState {
        setCameraOptions {
            // Point.fromLngLat takes longitude first, so center.second is used as longitude and
            // center.first as latitude.
            center(Point.fromLngLat(center.second, center.first))
            zoom(0.0)
            pitch(0.0)
        }
    }

    // Keying on the pair's string form restarts the effect whenever either coordinate changes, and
    // it also runs on first composition. Only the center is set, so the fly keeps the current zoom
    // and pitch.
    LaunchedEffect(center.toString()) {
        mapViewportState.flyTo(
            CameraOptions.Builder()
                .center(Point.fromLngLat(center.second, center.first))
                .build()
        )
    }

    MapboxMap(
        modifier = Modifier.fillMaxSize(),
        mapInitOptionsFactory = { context ->
            MapInitOptions(
                context = context,
                cameraOptions = CameraOptions.Builder()
                    .zoom(12.0)
                    .build()
            )
        },
        mapViewportState = mapViewportState,
    ) {
        // Campus markers are always drawn; the flag only decides whether they come before or after the property markers
        if (showCampuses) CampusMarkers(campuses = campuses)
        PropertyMarkers(
            properties = properties,
            selectedPropertyId = selectedPropertyId,
            setSelectedProperty = setSelectedProperty,
        )
        if (!showCampuses) CampusMarkers(campuses = campuses)
    }
}

@Composable
fun CampusMarkers(campuses: List<Campus>) {
    // Each campus gets its own annotation, and allowOverlap keeps a marker shown even when it
    // collides with another annotation.
    campuses.forEach { campus ->
        ViewAnnotation(
            options = ViewAnnotationOptions.Builder()
                .anchor(ViewAnnotationAnchor.BOTTOM)
                .geometry(Point.fromLngLat(campus.lng, campus.lat))
                .allowOverlap(true)
                .build()
        ) {
            Image(
                painter = painterResource(
                    id = when (campus.type) {
                        CampusType.City -> R.drawable.ic_pin
                        CampusType.Campus -> R.drawable.ic_campus
                    },
                ),
                contentDescription = campus.name,
                modifier = Modifier.size(40.dp),
            )
        }
    }
}

@Composable
fun PropertyMarkers(
    properties: List<DigsPropertyBasicInfo>,
    selectedPropertyId: String?,
    setSelectedProperty: (DigsPropertyBasicInfo) -> Unit,
) {
    // Each property gets one annotation keyed to its lng/lat, anchored at the bottom so the marker
    // sits above the point.
    properties.forEach { property ->
        ViewAnnotation(
            options = ViewAnnotationOptions.Builder()
                .anchor(ViewAnnotationAnchor.BOTTOM)
                .geometry(Point.fromLngLat(property.lng, property.lat))
                .allowOverlap(true)
                .build()
        ) {
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        // toPx needs a density, which the graphics layer scope provides; the 16 dp
                        // and 8 dp values are converted to pixels before MarkerShape gets them.
                        shape = MarkerShape(16.dp.toPx(), 8.dp.toPx())
                        // With clip on, the background, click area and content drawn after this
                        // layer are cut to the marker shape.
                        clip = true
                    }
                    .background(
                        color = if (selectedPropertyId == property.id) {
                            // The id check picks the background color here, and the same check
                            // picks the text color below, so the selected color pairs stay in
                            // step.
                            colorResource(R.color.mapMarkerSelected)
                        } else {
                            colorResource(R.color.mapMarker)
                        }
                    )
                    .clickable(onClick = { setSelectedProperty(property) })
                    .padding(Dimens.halfMargin),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The price is formatted with its own currency and 0 as the third argument to
                // formatAsCurrency.
                Text(
                    text = formatAsCurrency(
                        property.approxBestPricePerMonth,
                        property.bestPriceCurrency,
                        0
                    ),
                    color = if (selectedPropertyId == property.id) {
                        colorResource(R.color.mapMarkerSelectedText)
                    } else {
                        colorResource(R.color.mapMarkerText)
                    },
                    fontSize = 12.sp,
                )
                // Adds 8 dp of empty space below the price inside the padded, clipped background.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

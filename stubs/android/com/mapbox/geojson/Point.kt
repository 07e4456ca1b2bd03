/*
 * Stand-in for Mapbox GeoJSON's Point (com.mapbox.mapboxsdk:mapbox-sdk-geojson), which this build
 * cannot have: a longitude/latitude pair.
 */
package com.mapbox.geojson

class Point private constructor(private val longitude: Double, private val latitude: Double) {
    fun longitude(): Double = longitude

    fun latitude(): Double = latitude

    companion object {
        @JvmStatic
        fun fromLngLat(longitude: Double, latitude: Double): Point = Point(longitude, latitude)
    }
}

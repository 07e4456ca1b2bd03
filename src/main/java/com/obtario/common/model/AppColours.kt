/*
 * Holds the app's theme colours as hex strings, one property per screen element, with a default
 * for each so that a partly specified theme still yields a full palette. Values are stored as
 * given, with no check of their format.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * When decoded with kotlinx.serialization, any field absent from the input takes its default.
 * Brand properties such as primary and tabBar fall back to defaultColour, while backgrounds and
 * text take fixed literals like "#FFFFFF".
 */
@Serializable
data class AppColours(
    val primary: String = defaultColour,
    val secondary: String = defaultColour,
    val actionBar: String = defaultColour,
    val actionBarForeground: String =  "#FFFFFF",
    val statusBar: String = defaultColour,
    val navigationBar: String = "#FFFFFF",
    val tabBar: String = defaultColour,
    val tabBarUnselected: String = "#EEEEEE",
    val tabBarSelected: String = defaultColour,
    val logoBackground: String = defaultColour,
    val homeBackground: String = "#FFFFFF",
    val searchBackground: String = "#F2F2F2",

    val shopNowBackground: String = "#FFFFFF",
    val shopNowForeground: String = "#000000",
    val wishlistBackground: String = "#FFFFFF",
    val settingsBackground: String = "#FFFFFF",
    val profileBackground: String = "#FFFFFF",
    val bookingsBackground: String = "#FFFFFF",
    val newsBackground: String = "#FFFFFF",
    val buttonForeground: String = "#FFFFFF",
    val productDetailsBackground: String = "#FFFFFF",
    val searchBarBackground: String = "#FFFFFF",
    val searchBarOutline: String = "#CCCCCC",
    val filterPillBackground: String = "#E8E8E8",
    val unselectedSearchCategoryForeground: String = "#CCCCCC",
    val priceNormal: String = "#000000",
    val priceOld: String = "#B0B0B0",
    val priceDiscount: String = "#d61324",
    val lineSeparator: String = "#EEEEEE",
    val profileErrors: String = "#FF0000",
    val mapMarker: String = "#05B6F7",
    val mapMarkerText: String = "#FFFFFF",
    val mapMarkerSelected: String ="#F7078F",
    val mapMarkerSelectedText: String ="#FFFFFF",
    val loginButtonBackground: String ="#FFFFFF",
    val loginButtonForeground: String ="#000000"
) {
    companion object {
        /**
         * The shared fallback for the brand properties, so changing it changes all their defaults
         * at once.
         */
        private val defaultColour = "#888888"
    }
}

package com.obtario.mobile.android.ui.scaffolding

/**
 * Routes below the tabs; each sits under its tab's route, so the bottom bar keeps that tab
 * selected. Built without arguments, a route is its pattern; with them, the path to navigate to.
 */
object SecondaryRoutes {
    /** data: Base64 of the filters' JSON list; both arguments URL-encoded. */
    class SearchResultsScreen(data: String = "{data}", campusID: String = "{campusID}") {
        val route = "${MainTabs.Search.route}/results?data=$data&campusID=$campusID"
    }

    class ProductDetailsScreen(productId: String = "{productId}") {
        val route = "${MainTabs.Search.route}/property/$productId"
    }

    object Profile {
        val route = "${MainTabs.Settings.route}/profile"
    }

    object News {
        val route = "${MainTabs.Settings.route}/news"
    }
}

package com.obtario.mobile.android.ui.scaffolding

import com.obtario.common.strings.Strings
import com.obtario.mobile.get

/**
 * The bottom bar's tabs: route, drawable name of the icon, and title.
 */
sealed class MainTabs(val route: String, val icon: String, val title: () -> String) {
    object Home : MainTabs("home", "ic_tab_home", { Strings.home.get() })
    object Search : MainTabs("search", "ic_tab_search", { Strings.search.get() })
    object Wishlist : MainTabs("wishlist", "ic_tab_wishlist", { Strings.wishlist.get() })
    object Bookings : MainTabs("bookings", "ic_tab_bookings", { Strings.bookingsTab.get() })
    object Settings : MainTabs("settings", "ic_tab_settings", { Strings.settings.get() })

    companion object {
        // Getters, not stored lists: the objects are still being built while the companion is.
        val items: List<MainTabs>
            get() = listOf(Home, Search, Wishlist, Bookings, Settings)
        val initial: MainTabs
            get() = Home
    }
}

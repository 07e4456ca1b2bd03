/*
 * Names the two ways results can be shown, list and map. flipped gives the other mode for a
 * toggle, and each mode maps to its drawable resource and its alt-text string.
 */
package com.obtario.mobile.android.ui

import com.obtario.common.strings.StringDef
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R

enum class ViewMode {
    List,
    Map,
    ;

    fun flipped(): ViewMode {
        return when (this) {
            List -> Map
            Map -> List
        }
    }

    fun drawable(): Int {
        return when (this) {
            List -> R.drawable.ic_list
            Map -> R.drawable.ic_map
        }
    }

    fun altText(): StringDef {
        return when (this) {
            List -> Strings.listView
            Map -> Strings.mapView
        }
    }
}

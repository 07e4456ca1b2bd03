package com.obtario.mobile.android.ui.scaffolding

/**
 * What the app shell asks of the root: RootViewModel reloads the strings and the direction.
 */
interface RootDelegate {
    fun onLanguageChanged()
}

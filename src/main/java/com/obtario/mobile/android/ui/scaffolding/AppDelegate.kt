package com.obtario.mobile.android.ui.scaffolding

import android.app.Activity
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPropertyBasicInfo

/**
 * What screens ask of the app shell: navigation, toasts, and the activity that sign-in starts from.
 */
interface AppDelegate {
    val activity: Activity

    fun openDeepLink(link: DeepLink)

    /** Runs a NotificationAction given as JSON (a banner's or group's action). */
    fun handleUnparsedNotificationAction(action: String?)

    fun openProperty(property: DigsPropertyBasicInfo)

    fun showToast(message: String)

    fun popLastScreen()

    fun onLanguageChanged()
}

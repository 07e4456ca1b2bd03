package com.obtario.mobile.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object IntentUtil {
    /** An intent that views the URL in whichever app handles it. */
    fun createFromUrl(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

/** Shows the page in an in-app browser tab (a plain browser where custom tabs are not supported). */
fun openUrlInWebView(context: Context, url: String) {
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
}

/** Opens the user's mail app with a new message to the address. */
fun openEmail(context: Context, address: String) {
    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)))
}

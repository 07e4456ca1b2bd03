package com.obtario.mobile.android.ui.components

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows [url] in an Android WebView that fills the space given; links open inside it.
 */
@Composable
fun ComposableWebView(url: String) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                webViewClient = WebViewClient()
            }
        },
        // Runs on the first composition and again whenever url changes.
        update = { webView -> webView.loadUrl(url) }
    )
}

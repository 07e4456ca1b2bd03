package com.obtario.mobile.android.util

import android.net.Uri
import com.obtario.common.model.DeepLink
import com.obtario.common.util.DeepLinkUtil

object AndroidDeepLinkUtil {
    /**
     * Reads a webapp link (any host) by its path segments and query, e.g.
     * `https://host/properties/12` or `https://host/search?campusID=3&type=a,b`; null when the
     * path names no screen. The referrer parameter is not a search filter, so it is left out.
     */
    fun deepLinkFromWebappUrl(url: String): DeepLink? {
        val uri = Uri.parse(url)
        return DeepLinkUtil.deepLinkFromPathComponents(uri.pathSegments, uri.queryParams() - "referrer")
    }
}

/**
 * The decoded query parameters of a hierarchical URI; a repeated name keeps its first value.
 */
fun Uri.queryParams(): Map<String, String> =
    queryParameterNames.associateWith { getQueryParameter(it) ?: "" }

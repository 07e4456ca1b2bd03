/*
 * Serializable record linking a URL to an app, with live flag and URLType.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class WebappUrl(
         val url: String, val appId: Int, val primary: Int, val live: Boolean,
         val type: URLType,
)

/*
 * Serializable key-value record with free-text notes, tied to an app through appId.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class WebappMetaTag(
         val id: Int,
         val key: String,
         val value: String,
         val notes: String,
         val appId: Int
)

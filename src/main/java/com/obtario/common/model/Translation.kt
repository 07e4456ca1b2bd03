/*
 * Serializable text for one string id in one language; isOverride defaults to false.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Translation(
    val stringId: String,
    val languageId: Int,
    val translation: String,
    val isOverride: Boolean = false
)

/*
 * Serializable facility record: a name, its section, an optional icon URL.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DigsPropertyFacility(
    val name: String,
    val section: String,
    val iconURL: String? = null
)

/*
 * Serializable campus record with identity, coordinates, country and type.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Campus (
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val country: String,
    val type: CampusType
)

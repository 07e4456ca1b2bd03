/*
 * Serializable pairing of an integer position with an integer mianId.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionedMianDefinition(
    val position: Int,
    val mianId: Int
)

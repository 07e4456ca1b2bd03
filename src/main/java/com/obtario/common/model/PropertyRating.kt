package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Represents a rating given to a [DigsProperty] by a user.
 */
@Serializable
data class PropertyRating (
    val rating: Int,
    val review: String,
    val postedAtUnix: Int
)

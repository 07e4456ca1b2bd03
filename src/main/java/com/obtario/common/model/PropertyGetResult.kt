package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Represents the result of retrieving a [DigsProperty], together with the campuses near it and its ratings.
 */
@Serializable
data class PropertyGetResult (
    val property: DigsProperty,
    val nearbyCampuses: Array<Campus>,
    val ratings: Array<PropertyRating>,
    val ratingForUser: PropertyRating?
) {
    /**
     * Builds a fresh List copy on each access; with no backing field, it isn't serialized.
     */
    val ratingsList
        get() = ratings.toList()

    val nearbyCampusesList
        get() = nearbyCampuses.toList()
}

/*
 * Serializable enum classifying a campus entry as a campus or a city.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class CampusType {
    Campus, City;

    companion object {
        /**
         * Create CampusType from database string
         */
        fun fromDatabase(str: String) =
            when(str) {
                "city" -> City
                else -> Campus
            }
    }
}

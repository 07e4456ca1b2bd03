/*
 * Serializable wrapper holding an array of Campus records.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class CampusListResult (
    val campuses: Array<Campus>
) {
    /**
     * Copies the array into a new List on every access.
     */
    val campusesList: List<Campus> get() = campuses.toList()
}

/*
 * Holds an agency agent's profile as a serializable record and decodes JSON arrays of such records
 * through the shared parser, with GDPR acceptance derived from the stored acceptance timestamp.
 */
package com.obtario.common.model

import com.obtario.common.util.getJsonParser
import kotlinx.serialization.Serializable

/**
 * An agent belonging to an agency; every field must be present when deserialized.
 */
@Serializable
data class Agent(
    val id: String,
    val agencyID: String,
    val email: String,
    val firstName: String,
    val isAdmin: Boolean,
    val lastLoginUnix: Int?,
    val gdprAcceptedUnix: Int?,
    val isActive: Boolean,
    val lastName: String?,
    val location: String?,
    val role: String?,
    val roleType: String?,
    val gender: String?,
    val languages: String?,
    val dialingCode: String?,
    val phone: String?,
    val organisationEmail: String?,
    val city: String?,
    val jobTitle: String?,
    val education: Array<String>,
    val notes: String?,
    val gdprSignedByName: String?
) {
    /**
     * True for any non-null timestamp, including 0; gdprSignedByName is not checked.
     */
    val hasAcceptedGDPR: Boolean
        get() = gdprAcceptedUnix != null

    companion object {
        /**
         * The input must be a top-level JSON array, so a lone object fails to decode; "[]" yields
         * an empty array.
         */
        fun fromJSON(json: String): Array<Agent> =
            getJsonParser().decodeFromString<Array<Agent>>(json)
    }
}

/*
 * Holds one agent's invitation to a student as a serializable value, and decodes a JSON array of
 * these records using the shared jsonParser.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.Serializable

@Serializable
data class AgentStudentInvite(
    val agentID: String,
    val studentName: String?,
    val studentEmail: String,
    val status: AgentStudentInviteStatus,
    val invitedTimeUnix: Int,
    val lastLoginUnix: Int?,
    val agentName: String?,
    val countryCode: Int?,
    val phone: String?
) {
    companion object {
        /**
         * Expects a top-level JSON array; decodeFromString throws a SerializationException on
         * malformed input.
         */
        fun fromJSON(json: String): Array<AgentStudentInvite> {
            return jsonParser.decodeFromString(json)
        }
    }
}

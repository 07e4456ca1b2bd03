/*
 * Serializable student invite result with email and optional name and error, decoded in bulk from
 * JSON through the shared jsonParser.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class StudentInviteResult(
	val name: String?,
	val email: String,
	val error: String?
) {
	companion object {
		fun fromJSON(json: String): Array<StudentInviteResult> {
			// Expects a top-level JSON array; malformed input or an entry without email throws
			// instead of returning partial results.
			return jsonParser.decodeFromString<Array<StudentInviteResult>>(json)
		}
	}
}

/*
 * Pairs a form with its answers and decodes the whole structure from JSON through the shared
 * jsonParser; answers are looked up by question ID through a derived map.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.Serializable

@Serializable
data class ProfileFormResult(
    val form: ProfileForm,
    val answers: Array<ProfileAnswer>
) {
    companion object {
        /**
         *  Deserializes the input [ProfileFormResult] JSON into a [ProfileFormResult] object.
         */
        fun fromJSON(json: String): ProfileFormResult {
            return jsonParser.decodeFromString<ProfileFormResult>(ProfileFormResult.serializer(), json)
        }
    }

    /**
     * Rebuilt on every access; when several answers share a questionID, only the first in array
     * order is kept, e.g. answers q1→A then q1→B yield q1→A.
     */
    val answersMap: Map<String, AnswerData>
        get() {
            return this.answers.groupBy { profileAnswer ->
                profileAnswer.questionID
            }.mapValues { (_, answers) ->
                answers.first().answer
            }
        }
}

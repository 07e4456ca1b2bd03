/*
 * Serializable wrapper around a list of basic property records.
 */
package com.obtario.common.model

import com.obtario.common.util.getJsonParser
import kotlinx.serialization.Serializable

@Serializable
data class SimilarPropertiesResult(
    val properties: List<DigsPropertyBasicInfo>
) {
    companion object {
        /**
         * Parses via getJsonParser(); malformed JSON makes decodeFromString throw rather than
         * return.
         */
        fun fromJSON(json: String): SimilarPropertiesResult = getJsonParser().decodeFromString(json)
    }
}

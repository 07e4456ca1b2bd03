/*
 * Defines a serializable tree of tag conditions, where two node kinds hold a single tag string and
 * three hold nested lists of conditions that can nest to any depth.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class QueryTag {
    /**
     * Each subclass's SerialName is written as the polymorphic type discriminator, so changing one
     * breaks reading data that was already serialized.
     */
    @Serializable @SerialName("Includes") data class Includes(val value: String) : QueryTag()
    @Serializable @SerialName("Excludes") data class Excludes(val value: String) : QueryTag()
    @Serializable @SerialName("MatchesOne")
    data class MatchesOne(val tags: List<QueryTag>) : QueryTag()

    @Serializable
    @SerialName("MatchesAll")
    data class MatchesAll(val tags: List<QueryTag>) : QueryTag()

    @Serializable
    @SerialName("MatchesNone")
    data class MatchesNone(val tags: List<QueryTag>) : QueryTag()
}

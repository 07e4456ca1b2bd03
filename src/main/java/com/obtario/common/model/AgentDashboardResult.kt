/*
 * Bundles an agent, its agency and a web app URL into one serializable value, decoded from JSON by
 * the shared jsonParser.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.Serializable

@Serializable
data class AgentDashboardResult(
   val agent: Agent,
   val agency: Agency,
   val webappURL: String
)
{
    companion object
    {
        fun fromJSON(json: String): AgentDashboardResult
        {
            // Malformed JSON makes decoding throw.
            return jsonParser.decodeFromString(serializer(), json)
        }
    }
}

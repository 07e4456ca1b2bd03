/*
 * Serializable record of an agent's and agency's names and IDs.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentBasicInfo(
    val agentName: String,
    val agencyName: String,
    val agentID: String,
    val agencyID: String
)

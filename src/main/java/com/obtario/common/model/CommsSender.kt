/*
 * Models a message's sender as a sealed type, serialized polymorphically with each case tagged by
 * its SerialName.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CommsSender {
    @Serializable
    @SerialName("System")
    data object System : CommsSender()

    /**
     * The only case that carries data: the agent's identifier.
     */
    @Serializable
    @SerialName("Agent")
    data class Agent(val agentID: String) : CommsSender()

    @Serializable
    @SerialName("Admin")
    data object Admin : CommsSender()
}

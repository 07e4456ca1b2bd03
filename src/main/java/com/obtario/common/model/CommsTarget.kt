/*
 * Describes who a communication goes to as a closed set of target kinds, each serializable so it
 * can be encoded and decoded back to the same variant.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, a target is encoded polymorphically, and each variant's
 * SerialName is the discriminator that picks the subclass when decoding, so renaming one stops
 * earlier data from decoding.
 */
@Serializable
sealed class CommsTarget {
    @Serializable
    @SerialName("AllActiveAgents")
    data object AllActiveAgents : CommsTarget()

    @Serializable
    @SerialName("AllInactiveAgents")
    data object AllInactiveAgents : CommsTarget()

    @Serializable
    @SerialName("AllPendingAgentInvites")
    data class AllPendingAgentInvites(val agencyID: String) : CommsTarget()


    @Serializable
    @SerialName("AllSignedUpStudents")
    data object AllSignedUpStudents : CommsTarget()

    @Serializable
    @SerialName("AllInvitedStudents")
    data object AllInvitedStudents : CommsTarget()


    /**
     * The contact fields default to null, so input that leaves them out still decodes.
     */
    @Serializable
    @SerialName("Specific")
    data class Specific(
        val email: String,
        val name: String? = null,
        val countryCode: Int? = null,
        val phone: String? = null,
    ) : CommsTarget()

    @Serializable
    @SerialName("Specifics")
    data class Specifics(val email: List<String>) : CommsTarget()


    /**
     * Unlike AllPendingAgentInvites, which is keyed by an agency ID, this variant is keyed by an
     * agent ID.
     */
    @Serializable
    @SerialName("PendingAgentInvites")
    data class PendingAgentInvites(val agentID: String) : CommsTarget()

    @Serializable
    @SerialName("NewAgentInvites")
    data class NewAgentInvites(val agentID: String, val earliestTimeUnix: Int) : CommsTarget()
}

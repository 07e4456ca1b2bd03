/*
 * Holds an invite's stored fields, and makeFull combines them with a caller-supplied status and
 * last-login time to build an AgentStudentInvite.
 */
package com.obtario.common.model

data class AgentStudentInvitePartial(
    val agentID: String,
    val studentName: String?,
    val studentEmail: String,
    val invitedTimeUnix: Int,
    val agentName: String,
    val agencyID: String,
    val lastReminderUnix: Int?,
    val agencyName: String,
    val countryCode: Int?,
    val phone: String?
) {
    /**
     * Drops agencyID, agencyName and lastReminderUnix; arguments are passed by position, so their
     * order must follow AgentStudentInvite's constructor.
     */
    fun makeFull(status: AgentStudentInviteStatus, lastLoginUnix: Int?): AgentStudentInvite {
        return AgentStudentInvite(
            agentID, studentName, studentEmail, status, invitedTimeUnix,
            lastLoginUnix, agentName, countryCode, phone
        )
    }
}

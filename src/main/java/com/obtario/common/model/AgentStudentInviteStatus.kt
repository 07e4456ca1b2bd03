/*
 * Serializable invite state that makeFull takes: Accepted or Pending.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class AgentStudentInviteStatus {
    Accepted,
    Pending
}

/*
 * Wraps profile questions and dialing codes as serializable arrays; each list getter builds a new
 * List copy from its array on every access.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileForm(
    val questions: Array<ProfileQuestion>,
    val dialingCodes: Array<DialingCode>,
) {
    val questionList: List<ProfileQuestion>
        inline get() = this.questions.toList()

    val dialingCodesList: List<DialingCode>
        inline get() = this.dialingCodes.toList()
}

/*
 * Defines message content as a sealed, serializable hierarchy; each variant's SerialName is the
 * type tag written when it is encoded polymorphically.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*****
 *
 * CommsContent
 *
 * This defines the various comms content.
 *
 */
@Serializable
sealed class CommsContent {
    /**
     * Holds raw text; unsubInfo defaults to null, so input may omit it.
     */
    @Serializable
    @SerialName("Literal")
    data class Literal(
        val literal : String,
        val unsubInfo : EmailUnsubInfo.Template? = null,
    ) : CommsContent()

    @Serializable
    @SerialName("WhatsappInvitationMessage")
    data object WhatsappInvitationMessage :  CommsContent()

    @Serializable
    @SerialName("WhatsappThanksMessage")
    data object WhatsappThanksMessage :  CommsContent()
}

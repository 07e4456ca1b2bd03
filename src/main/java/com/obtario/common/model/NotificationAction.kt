/*
 * Models the actions a notification can trigger as a sealed, serializable hierarchy whose variants
 * are told apart in JSON by their serial names, and decodes one from a JSON string.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable

@Serializable
sealed class NotificationAction {

    @Serializable
    @SerialName("OpenDeepLink")
    data class OpenDeepLink(val deepLink: DeepLink) : NotificationAction()

    @Serializable
    @SerialName("OpenUrl")
    data class OpenUrl(val url: String) : NotificationAction()

    @Serializable
    @SerialName("OpenApp")
    object OpenApp : NotificationAction()

    companion object {
        /**
         * Parses a [NotificationAction] from JSON; returns `null` when the input cannot be decoded.
         */
        fun fromJSON(jsonString: String): NotificationAction? =
            try {
                // The nullable serializer lets a JSON null literal decode to null instead of
                // failing.
                jsonParser.decodeFromString(serializer().nullable, jsonString)
            } catch (e: Exception) {
                // Malformed JSON and any other decoding exception also end here as null.
                null
            }
    }
}

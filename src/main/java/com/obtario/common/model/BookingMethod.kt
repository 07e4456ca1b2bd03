/*
 * Models how a booking is made as a closed set of two serializable variants, told apart in
 * serialized form by their serial names.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BookingMethod {
    /**
     * Both fields have defaults, so input that omits them still decodes.
     */
    @Serializable
    @SerialName("ManagedBySystem")
    data class ManagedBySystem(
        val interceptBookings: Boolean = false,
        val url: String? = null,
    ) : BookingMethod()

    @Serializable
    @SerialName("OpenURL")
    data class OpenURL(val url: String) : BookingMethod()
}

/*
 * Decodes JSON into an array of bookings and offers it as a list.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.Serializable

@Serializable
data class BookingListResult(
    val bookings: Array<PropertyBooking>
) {
    /**
     * Copies the array into a new list on each access.
     */
    val bookingsList: List<PropertyBooking>
        get() = bookings.toList()
    
    companion object {
        fun fromJSON(json: String): BookingListResult {
            return jsonParser.decodeFromString(json)
        }
    }
}

/*
 * Holds one bookable tenancy offer with its price, deposit, allowed week range, provider and
 * booking link.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Serializable, so the defaulted and nullable fields may be absent from input and still decode.
 */
@Serializable
data class DigsTenancy(

    val id: String,

    val price: Double,

    val deposit: Double,

    val minWeeks: Int,

    val maxWeeks: Int,

    val provider: DigsTenancyProvider,

    val bookingURL: String,

    val bookingMethod: BookingMethod = BookingMethod.ManagedBySystem(),

    val available: Boolean = true,

    val details: String? = null,

    val additionalInfo: Map<String, String>? = null,

    val availability: TenancyAvailability? = null
)

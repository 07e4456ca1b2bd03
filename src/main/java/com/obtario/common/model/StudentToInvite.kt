/*
 * Serializable invitee record: email required, name present but nullable, countryCode and phone
 * default to null.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding also accepts country_code as the JSON key for countryCode.
 */
@Serializable
data class StudentToInvite(
    val name: String?,
    val email: String,
    @JsonNames("country_code") val countryCode: Int? = null,
    val phone: String? = null
)

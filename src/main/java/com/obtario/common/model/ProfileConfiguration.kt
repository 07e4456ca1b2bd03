package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Either all the fields, or just the fields requested.
@Serializable
sealed class ProfileConfiguration {
    /**
     * SerialName strings tag each variant when serialized; changing them breaks reading existing
     * data.
     */
    @Serializable
    @SerialName("SpecifiedFields")
    data class SpecifiedFields(val ids: List<String>): ProfileConfiguration()
    @Serializable @SerialName("Default") data object Default : ProfileConfiguration()
}

/*
 * Defines a serializable sealed choice of two conditions, each pairing a tag name with a list of
 * values, and each encoded under its SerialName tag.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DataImportCondition {
    @Serializable
    @SerialName("Equal")
    data class Equal(val tagName: String, val values: List<String>) : DataImportCondition()

    @Serializable
    @SerialName("NotEqual")
    data class NotEqual(val tagName: String, val values: List<String>) : DataImportCondition()
}

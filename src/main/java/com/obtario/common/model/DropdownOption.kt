/*
 * Serializable id and label string pair; data class equality compares both fields.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DropdownOption(
    val id: String,
    val label: String
)

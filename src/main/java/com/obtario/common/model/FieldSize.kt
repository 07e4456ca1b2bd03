/*
 * Serializable enumeration of field sizes: three fixed sizes plus Auto.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class FieldSize {
    Small,
    Medium,
    Large,
    Auto
}

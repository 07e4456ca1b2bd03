/*
 * Enum pairing each size with a raw string.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class MianSize(val raw: String) {
    Large(raw = "large"),
    Small(raw = "small");

    companion object {
        fun fromRaw(raw: String): MianSize? {
            // Case-sensitive match; unknown strings return null.
            return values().find { it.raw == raw }
        }
    }
}

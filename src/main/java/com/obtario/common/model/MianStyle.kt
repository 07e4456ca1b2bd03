/*
 * Enum pairing each style with a raw string.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class MianStyle(val raw: String) {
    Banner(raw = "banner"),
    Card(raw = "card");

    companion object {
        fun fromRaw(raw: String): MianStyle? {
            // Returns null unless some raw value matches exactly.
            return values().find { it.raw == raw }
        }
    }
}

/*
 * Posting platforms with a raw key and length limit; fromRaw maps keys back.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class SocialMediaPlatform(
    val raw: String,
    val maxPostLength: Int
) {
    Push(
        raw = "push",
        maxPostLength = 500
    );

    companion object {
        fun fromRaw(raw: String): SocialMediaPlatform? {
            // Exact, case-sensitive match; unknown keys give null.
            return entries.firstOrNull { it.raw == raw }
        }
    }
}

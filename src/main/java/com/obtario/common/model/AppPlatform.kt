/*
 * Maps raw lowercase platform strings to enum values.
 */
package com.obtario.common.model

enum class AppPlatform(val raw: String) {
    Android("android"),
    iOS("ios"),
    Web("web");

    companion object {
        /**
         * Scans the values in order for an exact, case-sensitive match, so "Android" returns null.
         */
        fun fromRaw(raw: String): AppPlatform? {
            values().forEach {
                if (it.raw == raw) {
                    return it
                }
            }
            return null
        }
    }
}

/*
 * Serializable search-group settings holding one boolean flag.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchGroupSettings(
    val startInNavBar: Boolean,
) {
    companion object {
        /**
         * Fallback instance with the flag set to false.
         */
        val default = SearchGroupSettings(startInNavBar = false)
    }
}

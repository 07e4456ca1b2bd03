/*
 * Serializable API error codes; InvalidProfile is the only value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class ApiErrorCode {
    InvalidProfile
}

/*
 * Serializable API error body: message text plus an optional ApiErrorCode.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResult(
    val error: String,
    val code: ApiErrorCode?
)

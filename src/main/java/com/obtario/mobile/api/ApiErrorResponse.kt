/*
 * The JSON body of a failed API call: the message, an optional title and an optional code.
 */
package com.obtario.mobile.api

import com.obtario.common.model.ApiErrorCode
import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponse(
    val error: String,
    val errorTitle: String? = null,
    val code: ApiErrorCode? = null,
)

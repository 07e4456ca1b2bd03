/*
 * The outcome of one API call: the decoded result, or the error text to show the user.
 */
package com.obtario.mobile.api

import com.obtario.common.model.ApiErrorCode

sealed class ApiResult<out T> {
    data class Success<T>(val result: T) : ApiResult<T>()

    data class Error(
        val message: String,
        val errorTitle: String,
        val shouldReAuth: Boolean = false,
        val code: ApiErrorCode? = null,
    ) : ApiResult<Nothing>()

    val isSuccess: Boolean
        get() = this is Success

    fun unwrap(): T? = (this as? Success)?.result
}

/*
 * What a screen shows: a spinner, its content, or an error with an optional Try again.
 */
package com.obtario.mobile.ui

import com.obtario.common.model.DigsProperty
import com.obtario.mobile.api.ApiResult

sealed class UIStatus {
    object Loading : UIStatus()
    object Loaded : UIStatus()
    data class Error(val title: String, val message: String, val canRetry: Boolean) : UIStatus()
}

/** No result yet is Loading. */
fun ApiResult<*>?.toUiStatus(): UIStatus = when (this) {
    null -> UIStatus.Loading
    is ApiResult.Success -> UIStatus.Loaded
    is ApiResult.Error -> UIStatus.Error(errorTitle, message, canRetry = true)
}

/** Both together: the first error, else Loading while either loads. */
operator fun UIStatus.plus(other: UIStatus): UIStatus = when {
    this is UIStatus.Error -> this
    other is UIStatus.Error -> other
    this is UIStatus.Loading || other is UIStatus.Loading -> UIStatus.Loading
    else -> UIStatus.Loaded
}

/** The description, followed by its translation when there is one. */
fun DigsProperty.descriptionHTMLWithTranslation(): String =
    descriptionTranslationHTML?.let { "$descriptionHTML<br><br>$it" } ?: descriptionHTML

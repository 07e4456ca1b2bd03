/*
 * Serializable bundle of translations, their languages and an integer defaultLanguage value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class StringInfo(
	val strings: List<Translation>,
	val languages: List<Language>,
	val defaultLanguage: Int
)

/*
 * Pairs a question identifier with its answer data, serializable through kotlinx.serialization.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileAnswer(
    val questionID: String,
    val answer: AnswerData
)

/*
 * Serializable description of one profile question, its answer input and field size.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileQuestion(
    val id: String,
    val question: String,
    val required: Boolean,
    val input: ProfileQuestionInput,
    val fieldSize: FieldSize,
)

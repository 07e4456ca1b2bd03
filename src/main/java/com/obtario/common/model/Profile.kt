/*
 * Generic helpers cast an answer to the subtype matching the question input and call that
 * variant's own validate or answerAsString; a separate helper normalizes file-type strings.
 */
package com.obtario.common.model

/**
 * Lowercases and folds "jpeg" into "jpg": "JPEG" gives "jpg", "PNG" gives "png".
 */
fun String.getCanonicalFileType(): String {
    return when (lowercase()) {
        "jpeg" -> "jpg"
        else -> lowercase()
    }
}


/**
 * A mismatched pair, such as a Text input given a Phone answer, yields false instead of throwing.
 */
fun ProfileQuestionInput.validateGeneric(answerData: AnswerData) = when (this) {
    is ProfileQuestionInput.Dropdown -> (answerData as? AnswerData.Dropdown)?.let { validate(it) } ?: false
    is ProfileQuestionInput.Phone -> (answerData as? AnswerData.Phone)?.let { validate(it) } ?: false
    is ProfileQuestionInput.Text -> (answerData as? AnswerData.Text)?.let { validate(it) } ?: false
    is ProfileQuestionInput.File -> (answerData as? AnswerData.File)?.let { validate(it) } ?: false
    is ProfileQuestionInput.Date -> (answerData as? AnswerData.Date)?.let { validate(it) } ?: false
}

/**
 * Null when the answer is null or its subtype doesn't match the input.
 */
fun ProfileQuestionInput.answerAsStringGeneric(answer: AnswerData?) = when (this) {
    is ProfileQuestionInput.Dropdown -> (answer as? AnswerData.Dropdown)?.let { answerAsString(it) }
    is ProfileQuestionInput.Phone -> (answer as? AnswerData.Phone)?.let { answerAsString(it) }
    is ProfileQuestionInput.Text -> (answer as? AnswerData.Text)?.let { answerAsString(it) }
    is ProfileQuestionInput.File -> (answer as? AnswerData.File)?.let { answerAsString(it) }
    is ProfileQuestionInput.Date -> (answer as? AnswerData.Date)?.let { answerAsString(it) }
}

/*
 * Defines the input kinds a profile question can take as a sealed, serializable hierarchy, with
 * each variant tagged by its SerialName. Each variant pairs with one AnswerData subtype through
 * three steps. castAnswer narrows a generic answer to that subtype or gives null. validate checks
 * it against the variant's limits. answerAsString renders it for display. Callers cast first,
 * since the other two take only the narrowed type.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProfileQuestionInput {

    @Serializable
    @SerialName("Text")
    data class Text(
        val minLength: Int = 1,
        val maxLength: Int = 50,
        val rows: Int = 1
    ) : ProfileQuestionInput() {

        fun validate(answer: AnswerData.Text): Boolean {
            // Both bounds are inclusive, so with the defaults an empty text fails and lengths 1
            // through 50 pass; rows plays no part in the check.
            return answer.text.length in minLength..maxLength
        }

        /**
         * Returns the same object only when it is a Text answer; a null input or any other subtype
         * gives null.
         */
        fun castAnswer(answerData: AnswerData?): AnswerData.Text? {
            return if (answerData is AnswerData.Text) {
                return answerData
            } else null
        }

        fun answerAsString(answer: AnswerData.Text): String? {
            return if (validate(answer)) {
                answer.text
            } else null
        }
    }

    @Serializable
    @SerialName("Dropdown")
    data class Dropdown(val options: Array<DropdownOption>) : ProfileQuestionInput() {
        val optionsList get() = options.toList()

        fun validate(answer: AnswerData.Dropdown): Boolean {
            // Passes only when the chosen ID matches at least one option's ID.
            return optionsList.any { it.id == answer.optionID }
        }

        fun castAnswer(answerData: AnswerData?): AnswerData.Dropdown? {
            return if (answerData is AnswerData.Dropdown) {
                return answerData
            } else null
        }

        fun answerAsString(answer: AnswerData.Dropdown): String? {
            // This does not call validate: an unknown ID yields null through firstOrNull, and with
            // duplicate IDs the first matching option's label is used.
            return options.firstOrNull { option -> option.id == answer.optionID }?.label
        }
    }

    @SerialName("Date")
    @Serializable
    data class Date(
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class)
        val min: YearMonthDay?,
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class)
        val max: YearMonthDay?,
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class)
        val openTo: YearMonthDay
    ) : ProfileQuestionInput() {

        fun validate(answer: AnswerData.Date): Boolean {
            // A null bound leaves that side open and each set bound is inclusive, so with min null
            // and max set, any date up to and including max passes.
            return (max == null || max >= answer.date) && (min == null || min <= answer.date)
        }

        fun castAnswer(answerData: AnswerData?): AnswerData.Date? {
            return if (answerData is AnswerData.Date) {
                return answerData
            } else null
        }

        fun answerAsString(answer: AnswerData.Date): String? {
            return if (validate(answer)) {
                answer.date.humanFormatted
            } else null
        }
    }

    @Serializable
    @SerialName("File")
    data class File(
        val acceptedTypes: Array<String>,
        val isMulti: Boolean,
        val maxSizeBytes: Int,
    ) : ProfileQuestionInput() {
        val acceptedTypesList get() = acceptedTypes.toList()

        fun validate(answer: AnswerData.File): Boolean {
            // An answer with no files is rejected, and one failing file rejects the whole answer.
            return if (answer.files.isNotEmpty()) {
                answer.files.all { validateFile(it) }
            }
            else false
        }

        fun validateFile(answer: AnswerData.File.UploadedFile): Boolean {
            // The size must be at least 1 byte and strictly below the limit, so with maxSizeBytes
            // 1000 a 999-byte file passes and a 1000-byte file fails.
            val lengthCheck = 1 <= answer.sizeBytes && answer.sizeBytes < maxSizeBytes
            // Both the upload's type and every accepted type pass through getCanonicalFileType, so
            // they are compared in the same form.
            val typeCheck = answer.type.getCanonicalFileType() in acceptedTypes.map { it.getCanonicalFileType() }
            return lengthCheck && typeCheck
        }

        fun castAnswer(answerData: AnswerData?): AnswerData.File? {
            return if (answerData is AnswerData.File) {
                return answerData
            } else null
        }

        fun answerAsString(answer: AnswerData.File): String? {
            return if (validate(answer)) {
                // For two files named a.pdf and b.png this gives "a.pdf, b.png".
                answer.files.joinToString(", ") { file ->
                    file.name
                }
            } else null
        }
    }

    @Serializable
    @SerialName("Phone")
    object Phone : ProfileQuestionInput() {

        fun validate(answer: AnswerData.Phone): Boolean {
            // The country code is checked only against an upper limit, and the number's length is
            // counted in characters, 5 to 20 inclusive.
            return answer.countryCode < 99999 && answer.number.length in 5..20
        }

        fun castAnswer(answerData: AnswerData?): AnswerData.Phone? {
            return if (answerData is AnswerData.Phone) {
                return answerData
            } else null
        }

        fun answerAsString(answer: AnswerData.Phone): String? {
            // Country code 1 with number "5550100" renders as "+1 5550100".
            return if (validate(answer)) {
                "+${answer.countryCode} ${answer.number}"
            } else null
        }

    }

}

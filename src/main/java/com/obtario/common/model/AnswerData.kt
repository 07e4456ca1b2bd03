/*
 * Models answers as a closed set of serializable kinds; encode turns any of them into JSON through
 * the shared jsonParser, and each subtype's SerialName marks its kind in the output.
 */
package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
sealed class AnswerData {

    /**
     * Serializes through the sealed base type, so the subtype's SerialName is written as the
     * discriminator.
     */
    fun encode(): String = jsonParser.encodeToString(this)

    @SerialName("Text")
    @Serializable
    data class Text(
        val text: String
    ) : AnswerData()

    @SerialName("Date")
    @Serializable
    data class Date(
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class)
        val date: YearMonthDay
    ) : AnswerData()

    @SerialName("Phone")
    @Serializable
    data class Phone(
        val countryCode: Int,
        val number: String
    ) : AnswerData()

    @SerialName("Dropdown")
    @Serializable
    data class Dropdown(
        val optionID: String
    ) : AnswerData()

    @SerialName("File")
    @Serializable
    data class File(
        val files: Array<UploadedFile>
    ) : AnswerData() {
        // Copies files into a List; the array itself compares by identity in this data class's
        // equals.
        val filesList get() = files.toList()

        @Serializable
        data class UploadedFile(
            val name: String,
            val type: String,
            val id: String,
            val sizeBytes: Int,
            val uploadedTimeUnix: Int
        )
    }
}

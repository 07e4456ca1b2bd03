/*
 * Defines serializable page decorations as a sealed hierarchy; kotlinx.serialization tags each
 * encoded variant with its SerialName, so changing those strings stops earlier encoded data from
 * decoding.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DecorationItem() {
    @Serializable
    @SerialName("Spacer")
    data class Spacer(
        val mobileSpace: Int,
        val desktopSpace: Int
    ): DecorationItem()

    /**
     * If alignment is missing from the encoded data, it decodes as Center.
     */
    @Serializable
    @SerialName("Text")
    data class Text(
        val text: String,
        val mobileSize: Int,
        val desktopSize: Int,
        val alignment: TextAlignment = TextAlignment.Center
    ): DecorationItem()

    @Serializable
    @SerialName("Line")
    data class Line(
        val thickness: Int,
        val widthPercent: Int,
        val colour: String
    ): DecorationItem()

    /**
     * As an object with no fields, its encoded form carries only its tag.
     */
    @Serializable
    @SerialName("Searchbar")
    object Searchbar: DecorationItem()
}

/*
 * Serializable set of three text alignments, encoded by constant name.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class TextAlignment {
    Start,
    Center,
    End
}

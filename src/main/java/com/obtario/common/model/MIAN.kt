/*
 * Immutable serializable record pairing an identifier, size, style and rank with visibility flags
 * and optional image details.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * The last three properties have defaults, so decoded input may omit them.
 */
@Serializable
data class MIAN(
    val id: Int,
    val name: String,
    val size: MianSize,
    val bleedColourHex: String,
    val live: Boolean,
    val liveInSearch: Boolean,
    val liveInNews: Boolean,
    val action: String?,
    val rank: Int,
    val style: MianStyle,
    val imageUrl: String? = null,
    val height: Int? = null,
    val width: Int? = null,
)

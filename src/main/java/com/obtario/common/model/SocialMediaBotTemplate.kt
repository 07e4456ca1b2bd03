/*
 * Serializable title, message and enabled flag for one bot template.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class SocialMediaBotTemplate(
    val title: String,
    val message: String,
    val enabled: Boolean
)

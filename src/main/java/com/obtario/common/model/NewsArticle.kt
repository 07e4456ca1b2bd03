/*
 * Serializable news item with required id, title, link and Int dateUnix; description and imageUrl
 * are nullable.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class NewsArticle(
    val id: String,
    val title: String,
    val description: String?,
    val dateUnix: Int,
    val link: String,
    val imageUrl: String?,
)

/*
 * Serializable settings for one news feed, combining its name and notes with how it is extracted,
 * whether it is enabled and which regions it covers.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class NewsFeedConfig(
    val id: Int,
    val name: String,
    val notes: String,
    val contactNotes: String,
    val extractionConfig: NewsFeedExtractionConfig,
    val enabled: Boolean,
    val regions: DataFeedRegionSet
)

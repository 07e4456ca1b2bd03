/*
 * Closed set of news-feed extraction methods, which kotlinx.serialization encodes polymorphically
 * as a sealed hierarchy.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NewsFeedExtractionConfig {

    /**
     * The serial name "RssFeed" identifies this variant in the serialized form, so renaming the
     * Kotlin class leaves that form unchanged.
     */
    @Serializable
    @SerialName("RssFeed")
    data class RssFeed(val url: String): NewsFeedExtractionConfig()
}

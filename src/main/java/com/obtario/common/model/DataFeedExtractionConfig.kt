/*
 * Models a feed extraction setting as a serializable sealed hierarchy; in polymorphic encoding,
 * each variant's SerialName is its type tag.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Supported data feed variants, each pairing a source with its format-specific config
@Serializable
sealed class DataFeedExtractionConfig {

    /**
     * Changing a SerialName breaks decoding of data written with the old tag.
     */
    @Serializable
    @SerialName("CsvFileFeed")
    data class CsvFileFeed(
        val source: DataFeedSource,
        val config: CsvDataFeedConfig,
    ) : DataFeedExtractionConfig()

    @Serializable
    @SerialName("XmlFileFeed")
    data class XmlFileFeed(
        val source: DataFeedSource,
        val config: XmlDataFeedConfig,
    ) : DataFeedExtractionConfig()

    /**
     * Its own tag keeps this variant apart from XmlFileFeed when decoding.
     */
    @Serializable
    @SerialName("XmlFileFeedWithXpaths")
    data class XmlFileFeedWithXpaths(
        val source: DataFeedSource,
        val config: XmlDataFeedWithXpathsConfig,
    ) : DataFeedExtractionConfig()


}

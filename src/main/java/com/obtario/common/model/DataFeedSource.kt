/*
 * Describes where a data feed is fetched from as a serializable sealed hierarchy whose subclasses
 * are told apart by their SerialName. FTP holds connection details and Url holds an address with
 * optional authentication; both default compression and preprocessor to None.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed class for data feed source types.
 * Each implementation is identified in serialized form by its @SerialName ("FTP", "Url").
 */
@Serializable
sealed class DataFeedSource {
    /**
     * Abstract, so each subclass must override it in its constructor.
     */
    abstract val preprocessor: DataFeedPreProcessor

    @Serializable
    @SerialName("FTP")
    data class FTP(
        val host: String,
        val port: Int,
        val username: String,
        val password: String,
        val path: String,
        val compression: DataFeedCompressionType = DataFeedCompressionType.None,
        override val preprocessor: DataFeedPreProcessor = DataFeedPreProcessor.None
    ): DataFeedSource()

    /**
     * Authentication defaults to null, so serialized input may omit it.
     */
    @Serializable
    @SerialName("Url")
    data class Url(
        val url: String,
        val compression: DataFeedCompressionType = DataFeedCompressionType.None,
        override val preprocessor: DataFeedPreProcessor = DataFeedPreProcessor.None,
        val authentication: HttpAuthenticationMethod? = null
    ): DataFeedSource()
}

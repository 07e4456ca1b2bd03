/*
 * Serializable choice of preprocessing for a data feed: None or FilterInvalidXML.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable enum class DataFeedPreProcessor {
    None, FilterInvalidXML
}

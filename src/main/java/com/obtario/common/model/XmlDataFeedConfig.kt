/*
 * Serializable settings for an XML feed: the product node name, a key mapping, and import
 * conditions that default to an empty list.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class XmlDataFeedConfig(
    val productNodeName: String,
    val mapping: ProductKeyMapping,
    val conditions: List<DataImportCondition> = emptyList(),
)

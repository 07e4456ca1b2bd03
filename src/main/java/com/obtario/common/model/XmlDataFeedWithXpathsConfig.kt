/*
 * Serializable settings for an XML feed that hold a product node XPath string instead of a node
 * name, with the same key mapping and conditions, which default to empty.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class XmlDataFeedWithXpathsConfig(
    val productNodeXpath: String,
    val mapping: ProductKeyMapping,
    val conditions: List<DataImportCondition> = emptyList(),
)

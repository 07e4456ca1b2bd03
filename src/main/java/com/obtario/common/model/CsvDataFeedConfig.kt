/*
 * Serializable settings for reading a CSV feed; conditions default to an empty list when omitted.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable data class CsvDataFeedConfig(
    val mapping: ProductKeyMapping,
    val delimiter: String,
    val conditions: List<DataImportCondition> = emptyList()
)

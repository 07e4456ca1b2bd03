/*
 * Named set of region codes that DataFeedRegion.Group finds by matching id.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DataFeedRegionGroup(
    val id: String,
    val regionCodes: Set<String>
)

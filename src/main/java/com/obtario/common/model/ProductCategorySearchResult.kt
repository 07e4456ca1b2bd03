/*
 * Holds a search's properties, MIAN entries and MianSettings as one serializable result.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCategorySearchResult(
    val properties: List<DigsPropertyBasicInfo>,
    val mians: List<MIAN>,
    val mianSettings: MianSettings
)

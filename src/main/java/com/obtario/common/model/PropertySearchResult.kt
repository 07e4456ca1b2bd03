package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Search result holding the matching properties, the MIANs and the [MianSettings].
 */
@Serializable
data class PropertySearchResult(
    val properties: Array<DigsPropertyBasicInfo>,
    val mians: Array<MIAN>,
    val mianSettings: MianSettings,
) {
    /**
     * Copies the array into a new List on every read; the copy never writes back.
     */
    @Suppress("unused")
    val propertiesList: List<DigsPropertyBasicInfo> get() = properties.toList()

    /**
     * Same: a new copy of mians per access.
     */
    @Suppress("unused")
    val miansList: List<MIAN> get() = mians.toList()
}

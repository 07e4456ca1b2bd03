/*
 * Holds one product carousel's settings, serializable with kotlinx.serialization: its filters,
 * item count, mobile and desktop title sizes, and search and news flags.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCarousel(
    val id: Int,
    val name: String,
    val itemCount: Int,
    val filters: List<FiltersToApply>,
    val mobileTitleSize: Int,
    val desktopTitleSize: Int,
    val liveInSearch: Boolean,
    val liveInNews: Boolean,
    //the campus the carousel exists for
    val campusID: String,
)

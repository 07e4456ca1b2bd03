/*
 * Holds one news feed's settings, its tag filters and enabled and hidden flags.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails when any field is missing.
 */
@Serializable
data class NewsFeed(
    val id: Int,
    val appId: Int,
    val name: String,
    val notes: String,
    val config: NewsFeedConfig,
    val filters: List<QueryTag>,
    val enabled: Boolean,
    val hidden: Boolean
)

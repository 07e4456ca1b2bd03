/*
 * Holds one bot account's settings as an immutable serializable record, grouping its platform,
 * templates, tag filters, image count bounds, regions, status and notification action.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the serializer here, so every property type,
 * including the nested models, must itself be serializable.
 */
@Serializable
data class SocialMediaBotAccount(
    val id: Int,
    val appId: Int,
    val name: String,
    val platform: SocialMediaPlatform,
    val url: String,
    val config: Map<String, String>,
    val enabled: Boolean,
    val templates: List<SocialMediaBotTemplate>,
    val frequency: Int,
    val offset: Int,
    val minImages: Int,
    val maxImages: Int,
    val filters: List<QueryTag>,
    val status: SocialMediaBotStatus,
    val regions: DataFeedRegionSet,
    val action: SocialMediaNotificationAction,
)

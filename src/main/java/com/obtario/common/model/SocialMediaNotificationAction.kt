/*
 * Serializable notification target that asNotificationAction turns into a NotificationAction,
 * wrapping deep links where needed.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class SocialMediaNotificationAction {
    OpenSearchOnCampus,
    OpenProperty,
    OpenApp;

    /**
     * Only one argument matters per case: campusID for search, propertyID for details, neither for
     * OpenApp.
     */
    fun asNotificationAction(campusID: String, propertyID: String): NotificationAction = when (this) {
        OpenSearchOnCampus -> NotificationAction.OpenDeepLink(
            DeepLink.ProductSearch(emptyList(), campusID)
        )
        OpenProperty -> NotificationAction.OpenDeepLink(
            DeepLink.ProductDetailsScreen(propertyID)
        )
        OpenApp -> NotificationAction.OpenApp
    }
}

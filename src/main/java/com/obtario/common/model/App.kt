/*
 * Holds one app's configuration as a single immutable, serializable record: display names, colours
 * and theme, support and policy links, version numbers, per-platform live flags, and optional
 * logos, URL lists and login and profile settings.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * The generated kotlinx serializer treats properties with defaults as optional on decode; under
 * default settings every other property, including the nullable firebaseConfig, must be present in
 * the input.
 */
@Serializable
data class App(
    val id: Int,
    val packageName: String,
    val name: String,
    val homeName: String,
    val actionBarName: String,
    val splashName: String,
    val colours: AppColours,
    val isLightTheme: Boolean,
    val supportEmail: String,
    val termsUrl: String,
    val privacyUrl: String,
    val faqUrl: String,
    val descriptionMetadata: String,
    val firebaseConfig: String?,
    val latestVersion: Int,
    val requiredVersion: Int,
    val appstoreID: String,
    val androidLive: Boolean,
    val iosLive: Boolean,
    val logoUrl: String? = null,
    val logoForegroundUrl: String? = null,
    val logoActionBarUrl: String? = null,
    val logoPushNotificationUrl: String? = null,
    val webappUrls: List<String> = emptyList(),
    val agentPortalUrls: List<String> = emptyList(),
    val loginConfig: LoginConfiguration? = null,
    val profileConfig: ProfileConfiguration? = null
)

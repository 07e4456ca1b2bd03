/*
 * Serializable app settings: language and region lists, an optional physical region code, support
 * email, and URLs.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingsConfig(
    val languages: List<Language>,
    val regions: List<Region>,
    val physicalRegionCode: String?,
    val supportEmail: String,
    val termsUrl: String,
    val privacyUrl: String,
    val faqUrl: String
)

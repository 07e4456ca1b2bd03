/*
 * Describes the running app and device: package, platform, OS and app versions, region, model.
 */
package com.obtario.mobile

import com.obtario.common.model.AppPlatform

data class Platform(
    val packageName: String,
    val platform: AppPlatform,
    val platformVersion: String,
    val deviceRegion: String,
    val deviceModel: String,
    val appVersion: Int,
    val appVersionName: String,
)

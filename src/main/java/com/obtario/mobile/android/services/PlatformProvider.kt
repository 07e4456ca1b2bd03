/*
 * Describes this device and app build for the API helper. The Android release and model come from
 * Build, the region from the default locale, and the package and versions from BuildConfig. Each
 * call reads them again.
 */
package com.obtario.mobile.android.services

import android.os.Build
import com.obtario.common.model.AppPlatform
import com.obtario.mobile.Platform
import com.obtario.mobile.android.BuildConfig
import java.util.Locale
import javax.inject.Inject

class PlatformProvider @Inject constructor() {
    fun getPlatform() = Platform(
        packageName = BuildConfig.APPLICATION_ID,
        platform = AppPlatform.Android,
        platformVersion = Build.VERSION.RELEASE,
        deviceRegion = Locale.getDefault().country,
        deviceModel = Build.MODEL,
        appVersion = BuildConfig.VERSION_CODE,
        appVersionName = BuildConfig.VERSION_NAME,
    )
}

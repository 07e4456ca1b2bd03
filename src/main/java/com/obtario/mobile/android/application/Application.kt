/*
 * The app's entry point. Hilt fills deviceIdProvider and pushTokenService, and onCreate then sets
 * up push tokens, which needs the injected service.
 */
package com.obtario.mobile.android.application

import com.obtario.mobile.android.services.PushTokenService
import com.obtario.mobile.util.DeviceIdProvider
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class Application : Hilt_Application() {

    @Inject lateinit var deviceIdProvider: DeviceIdProvider
    @Inject lateinit var pushTokenService: PushTokenService

    override fun onCreate() {
        // Hilt_Application injects the fields before the platform's onCreate runs.
        super.onCreate()
        pushTokenService.setup()
    }
}

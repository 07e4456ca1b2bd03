/*
 * Provides the app-wide services in Hilt's singleton component. They form a chain: storage feeds
 * DeviceIdProvider, which with the platform and strings feeds ApiUtil, which feeds
 * ApiGatewayInterface. Each of the last three is a singleton, so every screen shares one gateway
 * and one device id.
 */
package com.obtario.mobile.android.application

import com.obtario.common.strings.StringsProviderInterface
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.android.config.AppConfig
import com.obtario.mobile.android.services.PlatformProvider
import com.obtario.mobile.api.ApiGateway
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiUtil
import com.obtario.mobile.storage.StorageProviderInterface
import com.obtario.mobile.util.DeviceIdProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule2 {
    /**
     * Not scoped, but it returns the StringsProvider object, so every request gets that same
     * instance.
     */
    @Provides
    fun provideStrings(): StringsProviderInterface = StringsProvider

    @Provides
    @Singleton
    fun provideDeviceId(storageProvider: StorageProviderInterface): DeviceIdProvider =
        DeviceIdProvider(storageProvider)

    /**
     * The platform, device id and AppConfig.apiBaseUrl are read once, when this single ApiUtil is
     * first built.
     */
    @Provides
    @Singleton
    fun provideApiUtil(
        deviceIdProvider: DeviceIdProvider,
        storageProvider: StorageProviderInterface,
        platformProvider: PlatformProvider,
        stringsProvider: StringsProviderInterface,
    ): ApiUtil = ApiUtil(
        platform = platformProvider.getPlatform(),
        deviceId = deviceIdProvider.deviceId,
        storageProvider = storageProvider,
        baseUrl = AppConfig.apiBaseUrl,
        stringsProvider = stringsProvider,
    )

    @Provides
    @Singleton
    fun provideApiGateway(apiUtil: ApiUtil): ApiGatewayInterface = ApiGateway(apiUtil)
}

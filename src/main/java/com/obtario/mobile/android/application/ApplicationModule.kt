/*
 * Makes Hilt's singleton component supply an AndroidStorageProvider wherever a
 * StorageProviderInterface is requested. The @Binds method has no body because Dagger reads only
 * its signature.
 */
package com.obtario.mobile.android.application

import com.obtario.mobile.storage.AndroidStorageProvider
import com.obtario.mobile.storage.StorageProviderInterface
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ApplicationModule {
    @Binds
    abstract fun bindStorageProvider(storageProvider: AndroidStorageProvider): StorageProviderInterface
}

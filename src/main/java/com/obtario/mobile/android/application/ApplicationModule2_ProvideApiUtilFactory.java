/*
 * Builds an ApiUtil from four dependencies, each taken from its own Provider: device id, storage,
 * platform and strings. get() resolves all four and delegates to the static provideApiUtil, which
 * calls ApplicationModule2.INSTANCE.provideApiUtil and rejects a null result with a
 * NullPointerException.
 */
package com.obtario.mobile.android.application;

import com.obtario.common.strings.StringsProviderInterface;
import com.obtario.mobile.android.services.PlatformProvider;
import com.obtario.mobile.api.ApiUtil;
import com.obtario.mobile.storage.StorageProviderInterface;
import com.obtario.mobile.util.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule2_ProvideApiUtilFactory implements Factory<ApiUtil> {
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<StorageProviderInterface> storageProvider;

  private final Provider<PlatformProvider> platformProvider;

  private final Provider<StringsProviderInterface> stringsProvider;

  public ApplicationModule2_ProvideApiUtilFactory(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<StorageProviderInterface> storageProvider,
      Provider<PlatformProvider> platformProvider,
      Provider<StringsProviderInterface> stringsProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.storageProvider = storageProvider;
    this.platformProvider = platformProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public ApiUtil get() {
    // Arguments are evaluated left to right: device id, storage, platform, strings. If any get()
    // throws, the later providers are not called and no ApiUtil is built.
    return provideApiUtil(deviceIdProvider.get(), storageProvider.get(), platformProvider.get(), stringsProvider.get());
  }

  public static ApplicationModule2_ProvideApiUtilFactory create(
      Provider<DeviceIdProvider> deviceIdProvider, Provider<StorageProviderInterface> storageProvider,
      Provider<PlatformProvider> platformProvider,
      Provider<StringsProviderInterface> stringsProvider) {
    // The constructor and create take the providers in the same order as provideApiUtil's
    // parameters. Because the four Provider types all differ, passing them in the wrong order
    // fails to compile instead of wiring the wrong dependency.
    return new ApplicationModule2_ProvideApiUtilFactory(deviceIdProvider, storageProvider, platformProvider, stringsProvider);
  }

  public static ApiUtil provideApiUtil(DeviceIdProvider deviceIdProvider,
      StorageProviderInterface storageProvider, PlatformProvider platformProvider,
      StringsProviderInterface stringsProvider) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule2.INSTANCE.provideApiUtil(deviceIdProvider, storageProvider, platformProvider, stringsProvider));
  }
}

/*
 * Sets an Application's deviceIdProvider and pushTokenService fields from two Providers.
 * injectMembers resolves both and passes them to the static setters, which can also assign
 * prebuilt values directly.
 */
package com.obtario.mobile.android.application;

import com.obtario.mobile.android.services.PushTokenService;
import com.obtario.mobile.util.DeviceIdProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<PushTokenService> pushTokenServiceProvider;

  public Application_MembersInjector(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<PushTokenService> pushTokenServiceProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.pushTokenServiceProvider = pushTokenServiceProvider;
  }

  public static MembersInjector<Application> create(
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<PushTokenService> pushTokenServiceProvider) {
    return new Application_MembersInjector(deviceIdProvider, pushTokenServiceProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    // The device id provider is assigned before the push token service. If the first get() throws,
    // neither field changes; if the second throws, only deviceIdProvider has been set.
    injectDeviceIdProvider(instance, deviceIdProvider.get());
    injectPushTokenService(instance, pushTokenServiceProvider.get());
  }

  public static void injectDeviceIdProvider(Application instance,
      DeviceIdProvider deviceIdProvider) {
    instance.deviceIdProvider = deviceIdProvider;
  }

  /**
   * The field is written directly, with no null check, so whatever the provider returned is stored
   * as is.
   */
  public static void injectPushTokenService(Application instance,
      PushTokenService pushTokenService) {
    instance.pushTokenService = pushTokenService;
  }
}

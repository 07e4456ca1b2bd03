/*
 * Supplies WishlistProvider objects. Each get() asks the held provider for an ApiGatewayInterface
 * and passes it to newInstance, which calls the constructor. create builds a new factory around
 * the given provider on every call, unlike the holder-based factories that share one instance.
 */
package com.obtario.mobile.android.services;

import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WishlistProvider_Factory implements Factory<WishlistProvider> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  public WishlistProvider_Factory(Provider<ApiGatewayInterface> apiGatewayProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
  }

  @Override
  public WishlistProvider get() {
    return newInstance(apiGatewayProvider.get());
  }

  public static WishlistProvider_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider) {
    return new WishlistProvider_Factory(apiGatewayProvider);
  }

  public static WishlistProvider newInstance(ApiGatewayInterface apiGateway) {
    return new WishlistProvider(apiGateway);
  }
}

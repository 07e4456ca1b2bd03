/*
 * Builds HomeScreenViewModel instances whose only dependency is an ApiGatewayInterface. Each get()
 * asks the held provider for a gateway and passes it to newInstance. create wraps a provider in a
 * new factory, and newInstance constructs directly from a gateway.
 */
package com.obtario.mobile.android.ui;

import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  public HomeScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    return newInstance(apiGatewayProvider.get());
  }

  public static HomeScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider) {
    return new HomeScreenViewModel_Factory(apiGatewayProvider);
  }

  public static HomeScreenViewModel newInstance(ApiGatewayInterface apiGateway) {
    return new HomeScreenViewModel(apiGateway);
  }
}

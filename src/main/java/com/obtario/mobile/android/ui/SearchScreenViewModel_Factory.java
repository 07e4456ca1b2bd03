/*
 * Builds SearchScreenViewModel from an API gateway and the Application. The constructor stores two
 * providers, and get pulls a value from each, gateway first, then passes both to newInstance,
 * which calls the view model constructor. The static create method does the same job as the
 * constructor.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchScreenViewModel_Factory implements Factory<SearchScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  private final Provider<Application> applicationProvider;

  public SearchScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // Each call resolves both providers again and returns a new view model, since nothing is
    // cached here.
    return newInstance(apiGatewayProvider.get(), applicationProvider.get());
  }

  public static SearchScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<Application> applicationProvider) {
    return new SearchScreenViewModel_Factory(apiGatewayProvider, applicationProvider);
  }

  /**
   * Takes values that are already resolved, so callers can build the view model without wrapping
   * them in providers.
   */
  public static SearchScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      Application application) {
    return new SearchScreenViewModel(apiGateway, application);
  }
}

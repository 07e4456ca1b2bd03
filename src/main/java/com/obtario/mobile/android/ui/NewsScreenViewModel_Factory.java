/*
 * Builds NewsScreenViewModel instances from an ApiGatewayInterface provider and an Application
 * provider. Every get() resolves both, gateway first, and hands them to newInstance, so each view
 * model receives whatever the providers yield at that moment. create returns a new factory around
 * the given providers, and newInstance constructs directly from ready values.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsScreenViewModel_Factory implements Factory<NewsScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  private final Provider<Application> applicationProvider;

  public NewsScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NewsScreenViewModel get() {
    return newInstance(apiGatewayProvider.get(), applicationProvider.get());
  }

  public static NewsScreenViewModel_Factory create(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<Application> applicationProvider) {
    return new NewsScreenViewModel_Factory(apiGatewayProvider, applicationProvider);
  }

  public static NewsScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      Application application) {
    return new NewsScreenViewModel(apiGateway, application);
  }
}

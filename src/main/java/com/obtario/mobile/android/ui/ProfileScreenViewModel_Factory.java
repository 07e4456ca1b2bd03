/*
 * Builds ProfileScreenViewModel instances from three providers: the API gateway, an AuthController
 * and the Application. Each get() resolves them in constructor order and forwards them to
 * newInstance, so every view model receives the values the providers give at creation time. create
 * returns a fresh factory per call, and newInstance bypasses the providers when the values are
 * already at hand.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.AuthController;
import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileScreenViewModel_Factory implements Factory<ProfileScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<Application> applicationProvider;

  public ProfileScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<AuthController> authControllerProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.authControllerProvider = authControllerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileScreenViewModel get() {
    // The gateway, auth controller and application are fetched in this order, which matches the
    // constructor's parameters.
    return newInstance(apiGatewayProvider.get(), authControllerProvider.get(), applicationProvider.get());
  }

  public static ProfileScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<AuthController> authControllerProvider, Provider<Application> applicationProvider) {
    return new ProfileScreenViewModel_Factory(apiGatewayProvider, authControllerProvider, applicationProvider);
  }

  public static ProfileScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      AuthController authController, Application application) {
    return new ProfileScreenViewModel(apiGateway, authController, application);
  }
}

/*
 * Builds BookingsScreenViewModel instances from three providers: an API gateway, an AuthController
 * and the Application. Each get() resolves all three and forwards them to newInstance. The view
 * model's dependencies are therefore fetched when it is created, not when the factory is made.
 * create returns a new factory per call.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.AuthController;
import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookingsScreenViewModel_Factory implements Factory<BookingsScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<Application> applicationProvider;

  public BookingsScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<AuthController> authControllerProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.authControllerProvider = authControllerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BookingsScreenViewModel get() {
    // The values are fetched left to right, gateway first, and passed in the same order the
    // constructor declares. An exception from one provider stops the rest.
    return newInstance(apiGatewayProvider.get(), authControllerProvider.get(), applicationProvider.get());
  }

  public static BookingsScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<AuthController> authControllerProvider, Provider<Application> applicationProvider) {
    return new BookingsScreenViewModel_Factory(apiGatewayProvider, authControllerProvider, applicationProvider);
  }

  public static BookingsScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      AuthController authController, Application application) {
    return new BookingsScreenViewModel(apiGateway, authController, application);
  }
}

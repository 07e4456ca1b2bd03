/*
 * Builds ProductDetailsScreenViewModel instances from four providers: the API gateway, the
 * WishlistProvider, the AuthController and the Application. Each get() resolves all four and
 * passes them straight to newInstance, which calls the constructor. The factory keeps only the
 * providers and caches no values itself. create wraps the four providers in a new factory, and
 * newInstance lets a caller that already holds the values build the view model directly.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.AuthController;
import com.obtario.mobile.android.services.WishlistProvider;
import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductDetailsScreenViewModel_Factory implements Factory<ProductDetailsScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  /**
   * Despite its name, this field is a Provider of WishlistProvider, resolved on each get().
   */
  private final Provider<WishlistProvider> wishlistProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<Application> applicationProvider;

  public ProductDetailsScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<WishlistProvider> wishlistProvider,
      Provider<AuthController> authControllerProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.wishlistProvider = wishlistProvider;
    this.authControllerProvider = authControllerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProductDetailsScreenViewModel get() {
    // Providers are queried left to right in constructor order: gateway, wishlist, auth,
    // application. An exception from one stops the rest.
    return newInstance(apiGatewayProvider.get(), wishlistProvider.get(), authControllerProvider.get(), applicationProvider.get());
  }

  public static ProductDetailsScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider, Provider<WishlistProvider> wishlistProvider,
      Provider<AuthController> authControllerProvider,
      Provider<Application> applicationProvider) {
    return new ProductDetailsScreenViewModel_Factory(apiGatewayProvider, wishlistProvider, authControllerProvider, applicationProvider);
  }

  public static ProductDetailsScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      WishlistProvider wishlistProvider, AuthController authController, Application application) {
    return new ProductDetailsScreenViewModel(apiGateway, wishlistProvider, authController, application);
  }
}

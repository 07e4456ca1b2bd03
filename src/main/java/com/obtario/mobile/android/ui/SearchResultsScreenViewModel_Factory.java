/*
 * Builds SearchResultsScreenViewModel instances from three providers: the API gateway, a
 * WishlistProvider and the Application. Unlike the bookings and profile factories, no
 * AuthController is involved. Each get() resolves the three providers afresh and passes them to
 * newInstance. create returns a new factory per call, and newInstance constructs directly from
 * values the caller already holds.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.WishlistProvider;
import com.obtario.mobile.api.ApiGatewayInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchResultsScreenViewModel_Factory implements Factory<SearchResultsScreenViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  /**
   * This field is a Provider of WishlistProvider, queried on every get(), not a WishlistProvider
   * itself.
   */
  private final Provider<WishlistProvider> wishlistProvider;

  private final Provider<Application> applicationProvider;

  public SearchResultsScreenViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<WishlistProvider> wishlistProvider,
      Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.wishlistProvider = wishlistProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchResultsScreenViewModel get() {
    // The values are fetched in constructor order: gateway, wishlist, application.
    return newInstance(apiGatewayProvider.get(), wishlistProvider.get(), applicationProvider.get());
  }

  public static SearchResultsScreenViewModel_Factory create(
      Provider<ApiGatewayInterface> apiGatewayProvider, Provider<WishlistProvider> wishlistProvider,
      Provider<Application> applicationProvider) {
    return new SearchResultsScreenViewModel_Factory(apiGatewayProvider, wishlistProvider, applicationProvider);
  }

  public static SearchResultsScreenViewModel newInstance(ApiGatewayInterface apiGateway,
      WishlistProvider wishlistProvider, Application application) {
    return new SearchResultsScreenViewModel(apiGateway, wishlistProvider, application);
  }
}

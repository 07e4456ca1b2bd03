/*
 * Builds WishlistScreenViewModel from a WishlistProvider and the Application. The constructor
 * stores two providers, and get pulls a value from each, wishlist first, then passes both to
 * newInstance, which calls the view model constructor. The static create method does the same job
 * as the constructor.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.WishlistProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WishlistScreenViewModel_Factory implements Factory<WishlistScreenViewModel> {
  private final Provider<WishlistProvider> wishlistProvider;

  private final Provider<Application> applicationProvider;

  public WishlistScreenViewModel_Factory(Provider<WishlistProvider> wishlistProvider,
      Provider<Application> applicationProvider) {
    this.wishlistProvider = wishlistProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WishlistScreenViewModel get() {
    // Each call resolves both providers again and returns a new view model, since nothing is
    // cached here.
    return newInstance(wishlistProvider.get(), applicationProvider.get());
  }

  public static WishlistScreenViewModel_Factory create(
      Provider<WishlistProvider> wishlistProvider,
      Provider<Application> applicationProvider) {
    return new WishlistScreenViewModel_Factory(wishlistProvider, applicationProvider);
  }

  /**
   * Takes values that are already resolved, so callers can build the view model without wrapping
   * them in providers.
   */
  public static WishlistScreenViewModel newInstance(WishlistProvider wishlistProvider,
      Application application) {
    return new WishlistScreenViewModel(wishlistProvider, application);
  }
}

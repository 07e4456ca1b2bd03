/*
 * Registers ProductDetailsScreenViewModel in two Dagger map multibindings keyed lazily by its
 * class. KeyModule adds a true marker, and BindsModule adds the view model as a ViewModel. Both
 * use the same key.
 */
package com.obtario.mobile.android.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductDetailsScreenViewModel_HiltModules {
  private ProductDetailsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductDetailsScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding reuses the existing view model binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProductDetailsScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProductDetailsScreenViewModel viewModel);
  }
}

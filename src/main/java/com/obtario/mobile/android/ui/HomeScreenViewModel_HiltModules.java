/*
 * Adds HomeScreenViewModel to two Dagger map multibindings that share one lazy class key.
 * KeyModule's entry is a plain true flag, while BindsModule's entry is the view model exposed as
 * ViewModel.
 */
package com.obtario.mobile.android.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeScreenViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two modules.
   */
  private HomeScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomeScreenViewModel viewModel);
  }
}

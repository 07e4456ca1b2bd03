/*
 * Enters BookingsScreenViewModel into two Dagger map multibindings under the same lazy class key.
 * KeyModule contributes a true marker, and BindsModule contributes the view model typed as
 * ViewModel.
 */
package com.obtario.mobile.android.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BookingsScreenViewModel_HiltModules {
  private BookingsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BookingsScreenViewModel.class)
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
    @LazyClassKey(BookingsScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BookingsScreenViewModel viewModel);
  }
}

/*
 * Adds SearchScreenViewModel to two maps keyed by its class: BindsModule maps the class to the
 * injected view model, and KeyModule maps it to a constant flag.
 */
package com.obtario.mobile.android.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchScreenViewModel_HiltModules {
  private SearchScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body, so the injector routes the constructed view model into the map under the class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true, so only the presence of the key matters.
      return true;
    }
  }
}

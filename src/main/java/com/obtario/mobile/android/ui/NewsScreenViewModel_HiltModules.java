/*
 * Places NewsScreenViewModel in two Dagger map multibindings under a single lazy class key.
 * KeyModule supplies a true marker value, and BindsModule supplies the view model upcast to
 * ViewModel.
 */
package com.obtario.mobile.android.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewsScreenViewModel_HiltModules {
  private NewsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewsScreenViewModel.class)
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
     * No body is needed because the map entry reuses the NewsScreenViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewsScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewsScreenViewModel viewModel);
  }
}

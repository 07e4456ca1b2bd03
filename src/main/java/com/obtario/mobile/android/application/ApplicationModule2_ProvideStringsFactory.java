/*
 * Supplies StringsProviderInterface from ApplicationModule2.INSTANCE.provideStrings, which takes
 * no inputs, so the factory holds no state.
 */
package com.obtario.mobile.android.application;

import com.obtario.common.strings.StringsProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule2_ProvideStringsFactory implements Factory<StringsProviderInterface> {
  @Override
  public StringsProviderInterface get() {
    return provideStrings();
  }

  public static ApplicationModule2_ProvideStringsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StringsProviderInterface provideStrings() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule2.INSTANCE.provideStrings());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first access to this nested class, once and
   * thread-safely, so create() always returns the same factory.
   */
  private static final class InstanceHolder {
    static final ApplicationModule2_ProvideStringsFactory INSTANCE = new ApplicationModule2_ProvideStringsFactory();
  }
}

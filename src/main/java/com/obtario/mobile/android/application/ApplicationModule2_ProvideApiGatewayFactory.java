/*
 * Supplies ApiGatewayInterface by fetching an ApiUtil from its Provider and passing it to
 * ApplicationModule2.INSTANCE.provideApiGateway.
 */
package com.obtario.mobile.android.application;

import com.obtario.mobile.api.ApiGatewayInterface;
import com.obtario.mobile.api.ApiUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule2_ProvideApiGatewayFactory implements Factory<ApiGatewayInterface> {
  private final Provider<ApiUtil> apiUtilProvider;

  public ApplicationModule2_ProvideApiGatewayFactory(Provider<ApiUtil> apiUtilProvider) {
    this.apiUtilProvider = apiUtilProvider;
  }

  @Override
  public ApiGatewayInterface get() {
    // A new ApiUtil is requested on every get(). This factory keeps no instance, so any sharing
    // depends on how that Provider is bound.
    return provideApiGateway(apiUtilProvider.get());
  }

  public static ApplicationModule2_ProvideApiGatewayFactory create(
      Provider<ApiUtil> apiUtilProvider) {
    return new ApplicationModule2_ProvideApiGatewayFactory(apiUtilProvider);
  }

  public static ApiGatewayInterface provideApiGateway(ApiUtil apiUtil) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands out a null gateway.
    return Preconditions.checkNotNullFromProvides(ApplicationModule2.INSTANCE.provideApiGateway(apiUtil));
  }
}

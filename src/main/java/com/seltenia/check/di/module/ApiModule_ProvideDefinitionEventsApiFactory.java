/*
 * Produces a DefinitionEventsApi by handing a Retrofit from its provider to the ApiModule's
 * provideDefinitionEventsApi method.
 */
package com.seltenia.check.di.module;

import com.seltenia.check.api.DefinitionEventsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDefinitionEventsApiFactory implements Factory<DefinitionEventsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDefinitionEventsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Calls the Retrofit provider each time; the component wraps both that provider and this factory
   * in DoubleCheck, so within it this runs once.
   */
  @Override
  public DefinitionEventsApi get() {
    return provideDefinitionEventsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideDefinitionEventsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDefinitionEventsApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null, so no null reaches an
   * injection site.
   */
  public static DefinitionEventsApi provideDefinitionEventsApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefinitionEventsApi(retrofit));
  }
}

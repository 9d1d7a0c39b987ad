/*
 * Produces a DefinitionLogsApi by passing a Retrofit from its provider to the ApiModule's
 * provideDefinitionLogsApi method.
 */
package com.seltenia.check.di.module;

import com.seltenia.check.api.DefinitionLogsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDefinitionLogsApiFactory implements Factory<DefinitionLogsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDefinitionLogsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches the Retrofit on each call; within the component that provider is the memoized logs
   * Retrofit, separate from the events one.
   */
  @Override
  public DefinitionLogsApi get() {
    return provideDefinitionLogsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideDefinitionLogsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDefinitionLogsApiFactory(module, retrofitProvider);
  }

  /**
   * A null result from the module method throws NullPointerException instead of being returned.
   */
  public static DefinitionLogsApi provideDefinitionLogsApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefinitionLogsApi(retrofit));
  }
}

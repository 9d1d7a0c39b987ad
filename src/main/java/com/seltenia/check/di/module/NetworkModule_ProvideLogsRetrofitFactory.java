/*
 * Produces the logs Retrofit by passing a Moshi from its provider to the NetworkModule's
 * provideLogsRetrofit method.
 */
package com.seltenia.check.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLogsRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideLogsRetrofitFactory(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Uses the same Moshi source as the events Retrofit when used by the component, though the two
   * Retrofit instances are built and cached separately.
   */
  @Override
  public Retrofit get() {
    return provideLogsRetrofit(module, moshiProvider.get());
  }

  public static NetworkModule_ProvideLogsRetrofitFactory create(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideLogsRetrofitFactory(module, moshiProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static Retrofit provideLogsRetrofit(NetworkModule instance, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogsRetrofit(moshi));
  }
}

/*
 * Produces the events Retrofit by passing a Moshi from its provider to the NetworkModule's
 * provideEventsRetrofit method.
 */
package com.seltenia.check.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideEventsRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideEventsRetrofitFactory(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Each call pulls Moshi from the provider; in the component that provider is memoized and also
   * feeds the logs Retrofit, so both share one Moshi.
   */
  @Override
  public Retrofit get() {
    return provideEventsRetrofit(module, moshiProvider.get());
  }

  public static NetworkModule_ProvideEventsRetrofitFactory create(NetworkModule module,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideEventsRetrofitFactory(module, moshiProvider);
  }

  /**
   * A null return from the module method throws NullPointerException.
   */
  public static Retrofit provideEventsRetrofit(NetworkModule instance, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRetrofit(moshi));
  }
}

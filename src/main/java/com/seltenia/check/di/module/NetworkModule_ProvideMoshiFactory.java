/*
 * Supplies Moshi to the dependency graph by calling the module's provideMoshi. The static
 * provideMoshi lets a caller that already holds the module build Moshi without a factory instance;
 * create and the constructor only store the module for get.
 */
package com.seltenia.check.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the Moshi from the module alone; it needs no other binding.
 */
public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public NetworkModule_ProvideMoshiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    // Each call builds a new Moshi; the component shares one through a caching provider.
    return provideMoshi(module);
  }

  public static NetworkModule_ProvideMoshiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(NetworkModule instance) {
    // A null Moshi from provideMoshi throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}

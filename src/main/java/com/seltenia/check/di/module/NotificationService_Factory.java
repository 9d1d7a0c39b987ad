/*
 * Builds a NotificationService directly through its constructor from a DynamicHttpClient, without
 * going through a module method.
 */
package com.seltenia.check.di.module;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<DynamicHttpClient> dynamicHttpClientProvider;

  public NotificationService_Factory(Provider<DynamicHttpClient> dynamicHttpClientProvider) {
    this.dynamicHttpClientProvider = dynamicHttpClientProvider;
  }

  /**
   * Fetches a client on each call and returns a fresh NotificationService every time; this factory
   * does no caching of its own.
   */
  @Override
  public NotificationService get() {
    return newInstance(dynamicHttpClientProvider.get());
  }

  public static NotificationService_Factory create(
      Provider<DynamicHttpClient> dynamicHttpClientProvider) {
    return new NotificationService_Factory(dynamicHttpClientProvider);
  }

  public static NotificationService newInstance(DynamicHttpClient dynamicHttpClient) {
    return new NotificationService(dynamicHttpClient);
  }
}

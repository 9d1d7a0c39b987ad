/*
 * Produces a NotificationService by passing a DynamicHttpClient from its provider to the
 * ApiModule's provideNotificationService method.
 */
package com.seltenia.check.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final ApiModule module;

  private final Provider<DynamicHttpClient> dynamicHttpClientProvider;

  public ApiModule_ProvideNotificationServiceFactory(ApiModule module,
      Provider<DynamicHttpClient> dynamicHttpClientProvider) {
    this.module = module;
    this.dynamicHttpClientProvider = dynamicHttpClientProvider;
  }

  /**
   * Asks the client provider on every call; the component memoizes both this factory and the
   * client provider, so one NotificationService and one client serve all injections.
   */
  @Override
  public NotificationService get() {
    return provideNotificationService(module, dynamicHttpClientProvider.get());
  }

  public static ApiModule_ProvideNotificationServiceFactory create(ApiModule module,
      Provider<DynamicHttpClient> dynamicHttpClientProvider) {
    return new ApiModule_ProvideNotificationServiceFactory(module, dynamicHttpClientProvider);
  }

  /**
   * A null from the module method throws NullPointerException.
   */
  public static NotificationService provideNotificationService(ApiModule instance,
      DynamicHttpClient dynamicHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(dynamicHttpClient));
  }
}

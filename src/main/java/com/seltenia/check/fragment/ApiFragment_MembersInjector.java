/*
 * Injects an EventsApi and a NotificationService into the matching fields of an ApiFragment,
 * implementing Dagger's MembersInjector contract. Each injectMembers call pulls one value from
 * each Provider and assigns it through the static helpers, so whatever scoping the providers apply
 * decides whether fragments share instances.
 */
package com.seltenia.check.fragment;

import com.seltenia.check.api.EventsApi;
import com.seltenia.check.di.module.NotificationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiFragment_MembersInjector implements MembersInjector<ApiFragment> {
  private final Provider<EventsApi> apiProvider;

  private final Provider<NotificationService> integrationServiceProvider;

  public ApiFragment_MembersInjector(Provider<EventsApi> apiProvider,
      Provider<NotificationService> integrationServiceProvider) {
    this.apiProvider = apiProvider;
    this.integrationServiceProvider = integrationServiceProvider;
  }

  public static MembersInjector<ApiFragment> create(Provider<EventsApi> apiProvider,
      Provider<NotificationService> integrationServiceProvider) {
    return new ApiFragment_MembersInjector(apiProvider, integrationServiceProvider);
  }

  @Override
  public void injectMembers(ApiFragment instance) {
    // The api field is set before integrationService, and each provider's get runs exactly once
    // per call, so a provider that fails leaves the later field unset.
    injectApi(instance, apiProvider.get());
    injectIntegrationService(instance, integrationServiceProvider.get());
  }

  /**
   * The static setters assign a field directly without needing an injector instance; they write
   * straight into the fragment's field, so that field must not be private.
   */
  public static void injectApi(ApiFragment instance, EventsApi api) {
    instance.api = api;
  }

  public static void injectIntegrationService(ApiFragment instance,
      NotificationService integrationService) {
    instance.integrationService = integrationService;
  }
}

/*
 * Fills an ApiService's eventsApi and logsApi fields with an EventsApi and a LogsApi, each taken
 * from its own provider when injectMembers runs. injectMembers calls the two static setters in a
 * fixed order, events first. The setters can also be called on their own with an instance already
 * in hand.
 */
package com.seltenia.check.service;

import com.seltenia.check.api.EventsApi;
import com.seltenia.check.api.LogsApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiService_MembersInjector implements MembersInjector<ApiService> {
  private final Provider<EventsApi> eventsApiProvider;

  private final Provider<LogsApi> logsApiProvider;

  public ApiService_MembersInjector(
      Provider<EventsApi> eventsApiProvider, Provider<LogsApi> logsApiProvider) {
    this.eventsApiProvider = eventsApiProvider;
    this.logsApiProvider = logsApiProvider;
  }

  public static MembersInjector<ApiService> create(
      Provider<EventsApi> eventsApiProvider, Provider<LogsApi> logsApiProvider) {
    return new ApiService_MembersInjector(eventsApiProvider, logsApiProvider);
  }

  @Override
  public void injectMembers(ApiService instance) {
    // Each call asks the provider again, so whether instances are shared across services depends
    // on how that provider scopes them.
    injectEventsApi(instance, eventsApiProvider.get());
    injectLogsApi(instance, logsApiProvider.get());
  }

  public static void injectEventsApi(ApiService instance, EventsApi eventsApi) {
    instance.eventsApi = eventsApi;
  }

  public static void injectLogsApi(ApiService instance, LogsApi logsApi) {
    instance.logsApi = logsApi;
  }
}

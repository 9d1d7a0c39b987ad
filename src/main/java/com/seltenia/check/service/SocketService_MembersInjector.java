/*
 * Fills an existing SocketService's moshi and eventsApi fields, each taken from its own provider
 * when injectMembers runs. The static setters write the fields directly, so those fields must be
 * visible within this package. create only wraps the constructor.
 */
package com.seltenia.check.service;

import com.seltenia.check.api.EventsApi;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketService_MembersInjector implements MembersInjector<SocketService> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<EventsApi> eventsApiProvider;

  public SocketService_MembersInjector(
      Provider<Moshi> moshiProvider, Provider<EventsApi> eventsApiProvider) {
    this.moshiProvider = moshiProvider;
    this.eventsApiProvider = eventsApiProvider;
  }

  public static MembersInjector<SocketService> create(
      Provider<Moshi> moshiProvider, Provider<EventsApi> eventsApiProvider) {
    return new SocketService_MembersInjector(moshiProvider, eventsApiProvider);
  }

  @Override
  public void injectMembers(SocketService instance) {
    // Moshi is fetched and set before EventsApi, so a provider that throws leaves any later field
    // unset.
    injectMoshi(instance, moshiProvider.get());
    injectEventsApi(instance, eventsApiProvider.get());
  }

  public static void injectMoshi(SocketService instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectEventsApi(SocketService instance, EventsApi eventsApi) {
    instance.eventsApi = eventsApi;
  }
}

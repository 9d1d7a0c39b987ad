/*
 * Dagger factory for EventRestApi that takes a DefinitionEventsApi from its provider on each get
 * call and hands it to the EventRestApi constructor through newInstance.
 */
package com.seltenia.check.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRestApi_Factory implements Factory<EventRestApi> {
  private final Provider<DefinitionEventsApi> apiProvider;

  public EventRestApi_Factory(Provider<DefinitionEventsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EventRestApi get() {
    // Every call does a new provider lookup and builds a new EventRestApi, so this factory itself
    // holds no instance between calls.
    return newInstance(apiProvider.get());
  }

  public static EventRestApi_Factory create(Provider<DefinitionEventsApi> apiProvider) {
    return new EventRestApi_Factory(apiProvider);
  }

  public static EventRestApi newInstance(DefinitionEventsApi api) {
    return new EventRestApi(api);
  }
}

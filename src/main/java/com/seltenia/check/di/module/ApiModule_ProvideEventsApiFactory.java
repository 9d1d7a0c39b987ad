/*
 * Produces an EventsApi by passing a DefinitionEventsApi from its provider to the ApiModule's
 * provideEventsApi method, one step after the events Retrofit in the chain.
 */
package com.seltenia.check.di.module;

import com.seltenia.check.api.DefinitionEventsApi;
import com.seltenia.check.api.EventsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideEventsApiFactory implements Factory<EventsApi> {
  private final ApiModule module;

  private final Provider<DefinitionEventsApi> definitionEventsApiProvider;

  public ApiModule_ProvideEventsApiFactory(ApiModule module,
      Provider<DefinitionEventsApi> definitionEventsApiProvider) {
    this.module = module;
    this.definitionEventsApiProvider = definitionEventsApiProvider;
  }

  /**
   * Calling get here can trigger creation of the whole events chain, Moshi and Retrofit included,
   * if nothing has built them yet.
   */
  @Override
  public EventsApi get() {
    return provideEventsApi(module, definitionEventsApiProvider.get());
  }

  public static ApiModule_ProvideEventsApiFactory create(ApiModule module,
      Provider<DefinitionEventsApi> definitionEventsApiProvider) {
    return new ApiModule_ProvideEventsApiFactory(module, definitionEventsApiProvider);
  }

  /**
   * Null from the module method throws NullPointerException.
   */
  public static EventsApi provideEventsApi(ApiModule instance,
      DefinitionEventsApi definitionEventsApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventsApi(definitionEventsApi));
  }
}

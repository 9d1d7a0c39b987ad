/*
 * Produces a LogsApi by passing a DefinitionLogsApi from its provider to the ApiModule's
 * provideLogsApi method.
 */
package com.seltenia.check.di.module;

import com.seltenia.check.api.DefinitionLogsApi;
import com.seltenia.check.api.LogsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideLogsApiFactory implements Factory<LogsApi> {
  private final ApiModule module;

  /**
   * Despite its name, this provider yields DefinitionLogsApi, not LogsApi.
   */
  private final Provider<DefinitionLogsApi> logsApiProvider;

  public ApiModule_ProvideLogsApiFactory(ApiModule module,
      Provider<DefinitionLogsApi> logsApiProvider) {
    this.module = module;
    this.logsApiProvider = logsApiProvider;
  }

  /**
   * Each call asks the provider again; in the component both are memoized, so the same
   * DefinitionLogsApi is reused.
   */
  @Override
  public LogsApi get() {
    return provideLogsApi(module, logsApiProvider.get());
  }

  public static ApiModule_ProvideLogsApiFactory create(ApiModule module,
      Provider<DefinitionLogsApi> logsApiProvider) {
    return new ApiModule_ProvideLogsApiFactory(module, logsApiProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static LogsApi provideLogsApi(ApiModule instance, DefinitionLogsApi logsApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogsApi(logsApi));
  }
}

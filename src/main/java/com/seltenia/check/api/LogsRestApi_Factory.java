/*
 * Dagger factory for LogsRestApi that asks its provider for a DefinitionLogsApi on every get and
 * wraps it in a new LogsRestApi via newInstance.
 */
package com.seltenia.check.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogsRestApi_Factory implements Factory<LogsRestApi> {
  private final Provider<DefinitionLogsApi> apiProvider;

  public LogsRestApi_Factory(Provider<DefinitionLogsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LogsRestApi get() {
    return newInstance(apiProvider.get());
  }

  public static LogsRestApi_Factory create(Provider<DefinitionLogsApi> apiProvider) {
    return new LogsRestApi_Factory(apiProvider);
  }

  /**
   * Static entry point that builds a LogsRestApi straight from an API object, with no provider
   * involved.
   */
  public static LogsRestApi newInstance(DefinitionLogsApi api) {
    return new LogsRestApi(api);
  }
}

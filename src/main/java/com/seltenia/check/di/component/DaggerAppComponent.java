/*
 * Assembles the object graph that supplies network clients and APIs to ApiFragment, ApiService and
 * SocketService. The Builder gathers optional module instances and fills any gaps with defaults.
 * AppComponentImpl then wraps every factory in DoubleCheck, so each binding is created on first
 * use and reused for the life of the component. The providers form a chain from Moshi to two
 * Retrofit instances, then to the definition APIs and on to EventsApi and LogsApi, with
 * NotificationService built on DynamicHttpClient. The inject methods pull values from these
 * providers and set them on the target objects.
 */
package com.seltenia.check.di.component;

import com.seltenia.check.api.DefinitionEventsApi;
import com.seltenia.check.api.DefinitionLogsApi;
import com.seltenia.check.api.EventsApi;
import com.seltenia.check.api.LogsApi;
import com.seltenia.check.di.module.ApiModule;
import com.seltenia.check.di.module.ApiModule_ProvideDefinitionEventsApiFactory;
import com.seltenia.check.di.module.ApiModule_ProvideDefinitionLogsApiFactory;
import com.seltenia.check.di.module.ApiModule_ProvideEventsApiFactory;
import com.seltenia.check.di.module.ApiModule_ProvideLogsApiFactory;
import com.seltenia.check.di.module.ApiModule_ProvideNotificationServiceFactory;
import com.seltenia.check.di.module.AppModule;
import com.seltenia.check.di.module.DynamicHttpClient;
import com.seltenia.check.di.module.DynamicHttpClient_Factory;
import com.seltenia.check.di.module.NetworkModule;
import com.seltenia.check.di.module.NetworkModule_ProvideEventsRetrofitFactory;
import com.seltenia.check.di.module.NetworkModule_ProvideLogsRetrofitFactory;
import com.seltenia.check.di.module.NetworkModule_ProvideMoshiFactory;
import com.seltenia.check.di.module.NotificationService;
import com.seltenia.check.fragment.ApiFragment;
import com.seltenia.check.fragment.ApiFragment_MembersInjector;
import com.seltenia.check.service.ApiService;
import com.seltenia.check.service.ApiService_MembersInjector;
import com.seltenia.check.service.SocketService;
import com.seltenia.check.service.SocketService_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Use the builder to supply custom ApiModule or NetworkModule instances; calling a setter twice
   * keeps the last value.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so both modules come from their no-argument constructors.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * @deprecated No-op: the module instance is not used by the component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The module is discarded, yet a null argument still throws NullPointerException.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponent build() {
      // Modules not set through the builder are created here, so the setters are optional and
      // build works with none of them called.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(apiModule, networkModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private Provider<DefinitionEventsApi> provideDefinitionEventsApiProvider;

    private Provider<DynamicHttpClient> dynamicHttpClientProvider;

    private Provider<NotificationService> provideNotificationServiceProvider;

    private Provider<DefinitionLogsApi> provideDefinitionLogsApiProvider;

    private Provider<Retrofit> provideLogsRetrofitProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<Retrofit> provideEventsRetrofitProvider;

    private Provider<EventsApi> provideEventsApiProvider;

    private Provider<LogsApi> provideLogsApiProvider;

    private AppComponentImpl(ApiModule apiModuleParam, NetworkModule networkModuleParam) {

      initialize(apiModuleParam, networkModuleParam);

    }

    /**
     * Order matters because each factory stores the provider reference it is given. Every provider
     * is built before any factory that takes it, and swapping two dependent lines would hand a
     * null field to a factory, which would then fail on its first get.
     */
    private void initialize(final ApiModule apiModuleParam,
        final NetworkModule networkModuleParam) {
      // Memoized here, so one Moshi instance feeds both Retrofit providers and SocketService.
      this.provideMoshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(networkModuleParam));
      this.provideEventsRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideEventsRetrofitFactory.create(networkModuleParam, provideMoshiProvider));
      this.provideDefinitionEventsApiProvider = DoubleCheck.provider(ApiModule_ProvideDefinitionEventsApiFactory.create(apiModuleParam, provideEventsRetrofitProvider));
      this.provideEventsApiProvider = DoubleCheck.provider(ApiModule_ProvideEventsApiFactory.create(apiModuleParam, provideDefinitionEventsApiProvider));
      // DynamicHttpClient is built by its own factory without any module; DoubleCheck keeps one
      // client per component even though that factory makes a new one on each call.
      this.dynamicHttpClientProvider = DoubleCheck.provider(DynamicHttpClient_Factory.create());
      this.provideNotificationServiceProvider = DoubleCheck.provider(ApiModule_ProvideNotificationServiceFactory.create(apiModuleParam, dynamicHttpClientProvider));
      this.provideLogsRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideLogsRetrofitFactory.create(networkModuleParam, provideMoshiProvider));
      this.provideDefinitionLogsApiProvider = DoubleCheck.provider(ApiModule_ProvideDefinitionLogsApiFactory.create(apiModuleParam, provideLogsRetrofitProvider));
      this.provideLogsApiProvider = DoubleCheck.provider(ApiModule_ProvideLogsApiFactory.create(apiModuleParam, provideDefinitionLogsApiProvider));
    }

    @Override
    public void inject(ApiFragment fragment) {
      injectApiFragment(fragment);
    }

    @Override
    public void inject(ApiService service) {
      injectApiService(service);
    }

    @Override
    public void inject(SocketService service) {
      injectSocketService(service);
    }

    /**
     * Both values come from memoized providers, so this fragment, ApiService and SocketService
     * share the same EventsApi object within one component.
     */
    private ApiFragment injectApiFragment(ApiFragment instance) {
      ApiFragment_MembersInjector.injectApi(instance, provideEventsApiProvider.get());
      ApiFragment_MembersInjector.injectIntegrationService(instance, provideNotificationServiceProvider.get());
      return instance;
    }

    /**
     * If nothing has built them yet, the first pass through here creates both chains: events
     * Retrofit, then DefinitionEventsApi, then EventsApi, and likewise for logs.
     */
    private ApiService injectApiService(ApiService instance) {
      ApiService_MembersInjector.injectEventsApi(instance, provideEventsApiProvider.get());
      ApiService_MembersInjector.injectLogsApi(instance, provideLogsApiProvider.get());
      return instance;
    }

    /**
     * SocketService receives the same Moshi that the Retrofit instances were built with.
     */
    private SocketService injectSocketService(SocketService instance) {
      SocketService_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
      SocketService_MembersInjector.injectEventsApi(instance, provideEventsApiProvider.get());
      return instance;
    }
  }
}

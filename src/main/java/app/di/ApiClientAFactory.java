/*
 * Supplies an ApiService on demand: get pulls a Retrofit from its provider and passes it to the
 * static provide, which calls ApiServiceModule.INSTANCE.provideApiServiceOne.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import network.ApiService;

import retrofit2.Retrofit;

public final class ApiClientAFactory implements Provider<ApiService> {
    private final Provider<Retrofit> apiServiceOneProvider;

    public ApiClientAFactory(Provider<Retrofit> apiServiceOneProvider) {
        this.apiServiceOneProvider = apiServiceOneProvider;
    }

    @Override
    public ApiService get() {
        return provide(apiServiceOneProvider.get());
    }

    public static ApiService provide(Retrofit apiServiceOne) {
        // Nothing is cached here, and a null module result throws NullPointerException instead of
        // reaching callers.
        return Preconditions.checkNotNullFromProvides(ApiServiceModule.INSTANCE.provideApiServiceOne(apiServiceOne));
    }
}

/*
 * Supplies an ApiService on demand: get pulls a Retrofit from its provider and passes it to the
 * static provide, which calls ApiServiceModule.INSTANCE.provideApiServiceTwo.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import network.ApiService;

import retrofit2.Retrofit;

public final class ApiClientBFactory implements Provider<ApiService> {
    private final Provider<Retrofit> apiServiceOneProvider;

    public ApiClientBFactory(Provider<Retrofit> apiServiceOneProvider) {
        this.apiServiceOneProvider = apiServiceOneProvider;
    }

    @Override
    public ApiService get() {
        return provide(apiServiceOneProvider.get());
    }

    public static ApiService provide(Retrofit apiServiceOne) {
        // Each get call repeats the module call, and a null result throws NullPointerException
        // here.
        return Preconditions.checkNotNullFromProvides(ApiServiceModule.INSTANCE.provideApiServiceTwo(apiServiceOne));
    }
}

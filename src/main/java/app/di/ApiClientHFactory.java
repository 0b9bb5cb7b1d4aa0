package app.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import network.ApiService;

import retrofit2.Retrofit;

public final class ApiClientHFactory implements Provider {
    /**
     * Same Retrofit type as its siblings. provideApiServiceEight decides the service built here.
     */
    public static ApiService provide(Retrofit apiServiceOne) {
        return Preconditions.checkNotNullFromProvides(ApiServiceModule.INSTANCE.provideApiServiceEight(apiServiceOne));
    }
}

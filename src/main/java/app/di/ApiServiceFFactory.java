package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceFFactory implements Provider {
    /**
     * Same inputs as the other Retrofit factories, but the result comes from
     * provideOffersRetrofit.
     */
    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideOffersRetrofit(okHttpClient, baseUrlResolver));
    }
}

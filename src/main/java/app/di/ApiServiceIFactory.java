package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceIFactory implements Provider {
    /**
     * Third users Retrofit factory. Identical inputs to the other two, but it calls its own module
     * method.
     */
    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUsersRetrofitTertiary(okHttpClient, baseUrlResolver));
    }
}

package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceAFactory implements Provider {
    /**
     * First of three users Retrofit factories. Each calls its own module method with identical
     * inputs.
     */
    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUsersRetrofit(okHttpClient, baseUrlResolver));
    }
}

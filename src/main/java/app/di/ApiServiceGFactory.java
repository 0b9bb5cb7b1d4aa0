package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceGFactory implements Provider {
    /**
     * Delegates to the module's payment Retrofit method. The caller chooses which client and
     * resolver are passed.
     */
    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.providePaymentRetrofit(okHttpClient, baseUrlResolver));
    }
}

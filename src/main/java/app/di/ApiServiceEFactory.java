package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceEFactory implements Provider {
    /**
     * Second users Retrofit factory. Identical inputs to the others, but a separate module method.
     */
    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUsersRetrofitSecondary(okHttpClient, baseUrlResolver));
    }
}

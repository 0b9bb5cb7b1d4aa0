/*
 * Supplies a Retrofit instance by combining an OkHttpClient and a BaseUrlResolver, each pulled
 * from its own provider on every get call, and handing both to
 * RetrofitModule.INSTANCE.provideUsersRetrofit through the static provide.
 */
package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import config.BaseUrlResolver;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceAFactory implements Provider<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<BaseUrlResolver> baseUrlResolverProvider;

    public ApiServiceAFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<BaseUrlResolver> baseUrlResolverProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.baseUrlResolverProvider = baseUrlResolverProvider;
    }

    @Override
    public Retrofit get() {
        return provide(okHttpClientProvider.get(), baseUrlResolverProvider.get());
    }

    public static Retrofit provide(
        OkHttpClient okHttpClient,
        BaseUrlResolver baseUrlResolver
    ) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive a null Retrofit.
        return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUsersRetrofit(okHttpClient, baseUrlResolver));
    }
}

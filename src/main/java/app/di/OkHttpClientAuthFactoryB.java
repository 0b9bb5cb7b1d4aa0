package app.di;

import android.app.Application;

import api.client.ApiInterceptorB;
import api.client.AuthorizationInterceptor;
import api.client.DeviceHeadersInterceptor;
import api.client.EtagCacheInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import co.belrovel.android.networking.okhttp.authenticator.TokenAuthenticator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientAuthFactoryB implements Provider {
    /**
     * Same parameters as OkHttpClientAuthFactoryA, but it delegates to
     * provideCachingAuthenticatedHttpClient. Swapping the two classes changes which module method
     * builds the client.
     */
    public static OkHttpClient provide(
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        AuthorizationInterceptor authorizationInterceptor,
        FeatureBranchInterceptor featureBranchInterceptor,
        ApiInterceptorB apiInterceptorB,
        EtagCacheInterceptor etagInterceptor,
        TokenAuthenticator authenticator,
        Application app
    ) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCachingAuthenticatedHttpClient(httpErrorInterceptor, deviceHeadersInterceptor, authorizationInterceptor, featureBranchInterceptor, apiInterceptorB, etagInterceptor, authenticator, app));
    }
}

package app.di;

import android.app.Application;

import api.client.ApiInterceptorB;
import api.client.DeviceHeadersInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactoryA implements Provider {
    /**
     * Anonymous client: no AuthorizationInterceptor, EtagCacheInterceptor or TokenAuthenticator,
     * unlike the authenticated factories. Arguments pass through in declared order.
     */
    public static OkHttpClient provide(
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        ApiInterceptorB apiInterceptorB,
        FeatureBranchInterceptor featureBranchInterceptor,
        Application app
    ) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAnonymousHttpClient(httpErrorInterceptor, deviceHeadersInterceptor, apiInterceptorB, featureBranchInterceptor, app));
    }
}

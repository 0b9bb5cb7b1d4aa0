package app.di;

import android.app.Application;

import api.client.ApiInterceptorB;
import api.client.AuthorizationInterceptor;
import api.client.DeviceHeadersInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactoryB implements Provider {
    /**
     * Credentialed client: it carries the AuthorizationInterceptor but no EtagCacheInterceptor or
     * TokenAuthenticator. Its parameter list puts the authorization interceptor first.
     */
    public static OkHttpClient provide(
        AuthorizationInterceptor authorizationInterceptor,
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        ApiInterceptorB apiInterceptorB,
        FeatureBranchInterceptor featureBranchInterceptor,
        Application app
    ) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCredentialedHttpClient(authorizationInterceptor, httpErrorInterceptor, deviceHeadersInterceptor, apiInterceptorB, featureBranchInterceptor, app));
    }
}

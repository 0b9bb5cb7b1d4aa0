/*
 * Assembles an OkHttpClient from an AuthorizationInterceptor, three other interceptors and the
 * Application, without the EtagCacheInterceptor or TokenAuthenticator the authenticated factories
 * take. get pulls each from its provider and the static provide passes them to
 * NetworkModule.INSTANCE.provideCredentialedHttpClient. Nothing is cached, and a null module
 * result throws NullPointerException.
 */
package app.di;

import android.app.Application;

import api.client.CurlLoggingInterceptor;
import api.client.AuthorizationInterceptor;
import api.client.DeviceHeadersInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactoryB implements Provider<OkHttpClient> {
    /**
     * The AuthorizationInterceptor leads the parameter list here, ahead of the error and
     * device-header interceptors, unlike in the authenticated factories.
     */
    private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;
    private final Provider<HttpErrorInterceptor> httpErrorInterceptorProvider;
    private final Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider;
    private final Provider<CurlLoggingInterceptor> apiInterceptorBProvider;
    private final Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider;
    private final Provider<Application> appProvider;

    public OkHttpClientFactoryB(Provider<AuthorizationInterceptor> authorizationInterceptorProvider, Provider<HttpErrorInterceptor> httpErrorInterceptorProvider, Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider, Provider<CurlLoggingInterceptor> apiInterceptorBProvider, Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider, Provider<Application> appProvider) {
        this.authorizationInterceptorProvider = authorizationInterceptorProvider;
        this.httpErrorInterceptorProvider = httpErrorInterceptorProvider;
        this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
        this.apiInterceptorBProvider = apiInterceptorBProvider;
        this.featureBranchInterceptorProvider = featureBranchInterceptorProvider;
        this.appProvider = appProvider;
    }

    @Override
    public OkHttpClient get() {
        // All six providers are read on every call in provide's parameter order; because the types
        // are distinct, a reordering fails to compile.
        return provide(authorizationInterceptorProvider.get(), httpErrorInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), apiInterceptorBProvider.get(), featureBranchInterceptorProvider.get(), appProvider.get());
    }

    public static OkHttpClient provide(
        AuthorizationInterceptor authorizationInterceptor,
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        CurlLoggingInterceptor apiInterceptorB,
        FeatureBranchInterceptor featureBranchInterceptor,
        Application app
    ) {
        // Callable directly with built dependencies, bypassing the providers.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCredentialedHttpClient(authorizationInterceptor, httpErrorInterceptor, deviceHeadersInterceptor, apiInterceptorB, featureBranchInterceptor, app));
    }
}

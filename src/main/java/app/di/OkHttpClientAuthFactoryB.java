/*
 * Assembles an OkHttpClient from six interceptors, a TokenAuthenticator and the Application. It
 * takes the same eight inputs, in the same order, as OkHttpClientAuthFactoryA; only the module
 * method differs, here NetworkModule.INSTANCE.provideCachingAuthenticatedHttpClient. get resolves
 * every provider again on each call and keeps no client. A null from the module raises
 * NullPointerException instead of being returned.
 */
package app.di;

import android.app.Application;

import api.client.CurlLoggingInterceptor;
import api.client.AuthorizationInterceptor;
import api.client.DeviceHeadersInterceptor;
import api.client.EtagCacheInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import co.belrovel.android.networking.okhttp.authenticator.TokenAuthenticator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientAuthFactoryB implements Provider<OkHttpClient> {
    private final Provider<HttpErrorInterceptor> httpErrorInterceptorProvider;
    private final Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider;
    private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;
    private final Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider;
    /**
     * Supplies the CurlLoggingInterceptor, passed as the fifth module argument after the
     * FeatureBranchInterceptor.
     */
    private final Provider<CurlLoggingInterceptor> apiInterceptorBProvider;
    private final Provider<EtagCacheInterceptor> etagInterceptorProvider;
    private final Provider<TokenAuthenticator> authenticatorProvider;
    private final Provider<Application> appProvider;

    public OkHttpClientAuthFactoryB(Provider<HttpErrorInterceptor> httpErrorInterceptorProvider, Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider, Provider<AuthorizationInterceptor> authorizationInterceptorProvider, Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider, Provider<CurlLoggingInterceptor> apiInterceptorBProvider, Provider<EtagCacheInterceptor> etagInterceptorProvider, Provider<TokenAuthenticator> authenticatorProvider, Provider<Application> appProvider) {
        this.httpErrorInterceptorProvider = httpErrorInterceptorProvider;
        this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
        this.authorizationInterceptorProvider = authorizationInterceptorProvider;
        this.featureBranchInterceptorProvider = featureBranchInterceptorProvider;
        this.apiInterceptorBProvider = apiInterceptorBProvider;
        this.etagInterceptorProvider = etagInterceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.appProvider = appProvider;
    }

    @Override
    public OkHttpClient get() {
        // The eight provider reads follow provide's parameter order; all the types are distinct,
        // so a swapped pair is a compile error rather than a wrong wiring.
        return provide(httpErrorInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), authorizationInterceptorProvider.get(), featureBranchInterceptorProvider.get(), apiInterceptorBProvider.get(), etagInterceptorProvider.get(), authenticatorProvider.get(), appProvider.get());
    }

    public static OkHttpClient provide(
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        AuthorizationInterceptor authorizationInterceptor,
        FeatureBranchInterceptor featureBranchInterceptor,
        CurlLoggingInterceptor apiInterceptorB,
        EtagCacheInterceptor etagInterceptor,
        TokenAuthenticator authenticator,
        Application app
    ) {
        // The static provide can be used without the providers, passing already-built dependencies
        // straight to the module method in its declared order.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCachingAuthenticatedHttpClient(httpErrorInterceptor, deviceHeadersInterceptor, authorizationInterceptor, featureBranchInterceptor, apiInterceptorB, etagInterceptor, authenticator, app));
    }
}

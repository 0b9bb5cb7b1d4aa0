/*
 * Assembles an OkHttpClient from four interceptors and the Application, with no
 * AuthorizationInterceptor, EtagCacheInterceptor or TokenAuthenticator among its inputs. get pulls
 * each from its provider and the static provide passes them to
 * NetworkModule.INSTANCE.provideAnonymousHttpClient. No client is kept, and a null module result
 * throws NullPointerException.
 */
package app.di;

import android.app.Application;

import api.client.CurlLoggingInterceptor;
import api.client.DeviceHeadersInterceptor;
import api.client.FeatureBranchInterceptor;
import api.client.HttpErrorInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactoryA implements Provider<OkHttpClient> {
    private final Provider<HttpErrorInterceptor> httpErrorInterceptorProvider;
    private final Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider;
    /**
     * Unlike the authenticated factories, the CurlLoggingInterceptor comes third here, before the
     * FeatureBranchInterceptor, matching this module method's parameter order.
     */
    private final Provider<CurlLoggingInterceptor> apiInterceptorBProvider;
    private final Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider;
    private final Provider<Application> appProvider;

    public OkHttpClientFactoryA(Provider<HttpErrorInterceptor> httpErrorInterceptorProvider, Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider, Provider<CurlLoggingInterceptor> apiInterceptorBProvider, Provider<FeatureBranchInterceptor> featureBranchInterceptorProvider, Provider<Application> appProvider) {
        this.httpErrorInterceptorProvider = httpErrorInterceptorProvider;
        this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
        this.apiInterceptorBProvider = apiInterceptorBProvider;
        this.featureBranchInterceptorProvider = featureBranchInterceptorProvider;
        this.appProvider = appProvider;
    }

    @Override
    public OkHttpClient get() {
        // Each call re-reads all five providers; the distinct parameter types let the compiler
        // reject any reordering.
        return provide(httpErrorInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), apiInterceptorBProvider.get(), featureBranchInterceptorProvider.get(), appProvider.get());
    }

    public static OkHttpClient provide(
        HttpErrorInterceptor httpErrorInterceptor,
        DeviceHeadersInterceptor deviceHeadersInterceptor,
        CurlLoggingInterceptor apiInterceptorB,
        FeatureBranchInterceptor featureBranchInterceptor,
        Application app
    ) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAnonymousHttpClient(httpErrorInterceptor, deviceHeadersInterceptor, apiInterceptorB, featureBranchInterceptor, app));
    }
}

/*
 * Supplies cryptography objects to injection: a CryptoClient from its factory, plus an RSA key
 * pair generator and a loaded key store, both tied to the Android KeyStore provider. None of these
 * are scoped, so every injection gets a new object. An entry point lets code built outside Hilt
 * reach the SecurityManager.
 */
package co.belrovel.android.di

import android.app.Application
import co.belrovel.android.security.SecurityManager
import crypto.CryptoClient
import crypto.CryptoClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import logging.Logger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.io.IOException

/**
 * Dagger module for dependency injection of security-related components.
 */
@Module
@InstallIn(SingletonComponent::class)
object SecurityModule {

    /**
     * Creates the [CryptoClient] for the application.
     *
     * @param appContext The application.
     * @return An instance of [CryptoClient].
     */
    @Provides
    fun provideCryptoClient(appContext: Application): CryptoClient {
        return CryptoClientFactory.create(appContext)
    }

    /**
     * Creates a KeyPairGenerator instance for RSA keys.
     */
    @Provides
    fun createRsaKeyPairGenerator(): KeyPairGenerator {
        // The generator must still be initialized with a key spec before it can generate. The keys
        // it makes are held inside the Android KeyStore rather than in app memory.
        return KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
    }

    /**
     * Loads the Android KeyStore.
     */
    @Provides
    fun loadAndroidKeyStore(): KeyStore {
        // Each of the three caught exceptions is logged and rethrown unchecked, so a failure shows
        // up at the injection site instead of yielding a store that cannot be used.
        return try {
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "Error getting KeyStore instance")
            throw RuntimeException("Error getting KeyStore instance", e)
        } catch (e: CertificateException) {
            Logger.error(e, "Error loading KeyStore")
            throw RuntimeException("Error loading KeyStore", e)
        } catch (e: IOException) {
            Logger.error(e, "Error loading KeyStore")
            throw RuntimeException("Error loading KeyStore", e)
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SecurityManagerProvider {
        fun getSecurityManager(): SecurityManager
    }
}

package co.belrovel.android.security

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import co.belrovel.android.AppSettings
import co.belrovel.android.di.IoDispatcher
import app.futures.launchFuture
import logging.Logger
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.security.cert.Certificate
import java.util.Locale
import java.util.concurrent.CompletableFuture
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Utility class to perform tasks related to security like storing private keys,
 * retrieving public keys and then decrypting data.
 *
 * @param keyStore Represents a storage facility for cryptographic keys and certificates
 * @param keyPairGenerator Used to generate pairs of public and private keys
 * @param coroutineDispatcher Coroutine dispatcher
 * @param applicationInfo Application information
 *
 */
@Singleton
class SecurityManager @Inject constructor(
        private val keyStore: KeyStore,
        private val keyPairGenerator: KeyPairGenerator,
        @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher,
        private val applicationInfo: AppSettings
) {

    private val mutex = Mutex()

    /**
     * Decrypts data using AES with a provided symmetric key.
     * @param dataInput The encrypted data to decrypt
     * @param symmetricKey The symmetric key string to use for decryption
     * @return The decrypted data as a byte array
     * @throws GeneralSecurityException if decryption fails or input is invalid
     */
    @Throws(GeneralSecurityException::class)
    private fun decryptAes(dataInput: ByteArray, symmetricKey: String): ByteArray {
        return try {
            // Convert the symmetric key to bytes using UTF-8 encoding
            val keyBytes = symmetricKey.toByteArray(StandardCharsets.UTF_8)

            // Create the key specification
            val keySpec = SecretKeySpec(keyBytes, "AES")

            // Create an initialization vector (IV)
            val ivBytes = keyBytes.copyOf(16)
            val iv = IvParameterSpec(ivBytes)

            // Initialize the cipher for decryption
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)

            // Decrypt the data
            cipher.doFinal(dataInput)
        } catch (e: Exception) {
            Logger.exception(e, "Error during AES decryption")
            throw GeneralSecurityException("Error during AES decryption", e)
        }
    }

    /**
     * Decrypts a wrapped key using the private key stored for the issue.
     *
     * The wrapped key must have the expected size and is decrypted using RSA/ECB/PKCS1Padding.
     *
     * @param wrappedKey The wrapped key bytes to decrypt
     * @param issueId The publication's IssueId
     * @return The decrypted partial key as a string
     * @throws GeneralSecurityException if any security-related error occurs during the decryption process
     */
    @Throws(GeneralSecurityException::class)
    private fun decryptPartialKey(wrappedKey: ByteArray, issueId: Int): String {

        // The WrappedKey size is always equal to the RSA secretKey size
        // In our case, the server certificate secret key size is 2048 bits = 256 bytes
        Logger.debug("decryptPartialKey: issueId=$issueId, wrappedKey.size=${wrappedKey.size}, expectedSize=$SERVER_CERTIFICATE_SIZE_BYTES")
        if (wrappedKey.size != SERVER_CERTIFICATE_SIZE_BYTES) {
            Logger.error("decryptPartialKey: Incorrect wrappedKey size: ${wrappedKey.size}, expected: $SERVER_CERTIFICATE_SIZE_BYTES")
            throw GeneralSecurityException("Incorrect wrappedKey size: ${wrappedKey.size}, expected: $SERVER_CERTIFICATE_SIZE_BYTES")
        }

        return try {
            Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                init(Cipher.DECRYPT_MODE, getPrivateKey(issueId))
            }.doFinal(wrappedKey).toString(StandardCharsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            // Log the security error, but avoid logging sensitive data
            Logger.exception(e, "Security error during decryption")
            throw GeneralSecurityException("Security error during decryption", e)
        } catch (e: Exception) {
            // Catch any other unexpected exceptions
            Logger.exception(e, "Unexpected error during decryption")
            throw GeneralSecurityException("Unexpected error during decryption", e)
        }
    }

    /**
     * Generates and stores a new key pair for the issue and returns its public key.
     *
     * @param issueId Identifier for the key pair
     * @return The generated public key or null if generation failed
     */
    private fun generatePublicKey(issueId: Int): PublicKey? {
        val alias = getAlias(issueId)
        Logger.debug("Generating public key...")

        return try {

            val purposes = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            val specBuilder = KeyGenParameterSpec.Builder(alias, purposes).apply {
                setKeySize(SERVER_CERTIFICATE_SIZE_BITS)
                setCertificateSubject(X500Principal("CN=$alias"))
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            }

            val keySpecs = specBuilder.build()
            keyPairGenerator.initialize(keySpecs)

            val generatedKeyPair = keyPairGenerator.generateKeyPair()
            val publicKey = generatedKeyPair.public
            keyStore.load(null)
            publicKey
        } catch (e: Exception) {
            Logger.error("Error whilst generating public key", e)
            null
        }
    }

    /**
     * Returns the stored public key for the issue, generating a new key pair if none exists.
     * Errors from loading the key store are not caught here.
     *
     * @param issueId issue identifier
     * @return the representation of the public key or null
     */
    private suspend fun getPublicKeyAsString(issueId: Int): String? = withContext(coroutineDispatcher) {
        mutex.withLock {
            val alias = getAlias(issueId)

            // The KeyStore class is stateful, it's loaded to prepare the 'keyStore' instance for key operations.
            keyStore.load(null)

            val certificate: Certificate? = try {
                keyStore.getCertificate(alias)
            } catch (e: KeyStoreException) {
                Logger.w(e)
                null
            }

            val publicKey = if (certificate != null && certificate.publicKey != null) {
                Logger.debug("Found existing public key for alias")
                certificate.publicKey
            } else {
                // Generate a public key if it doesn't exist
                generatePublicKey(issueId)
            }

            publicKey?.let {
                // Encodes the public key and it's parameters into a binary string
                // Encode this public key as a Base64 string using NO_WRAP settings
                val encodedPublicKey = it.encoded
                Base64.encodeToString(
                        encodedPublicKey,
                        Base64.NO_WRAP
                )
            }
        }
    }

    private fun assembleKeyParts(partialKey: String, issueId: Int, publicationId: Int): String {
        val leftFill = (publicationId * 42).toString(16)
        val rightFill = (issueId * 35).toString(16)
        return leftFill.formatHex() + partialKey + rightFill.formatHex()
    }

    /**
     * Get private key for specific issue
     *
     * @param issueId identifier
     * @throws GeneralSecurityException
     * @return The RSA private associated with the specified issue
     */
    @Throws(GeneralSecurityException::class)
    private fun getPrivateKey(issueId: Int): PrivateKey {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the private key is read directly instead of the private key entry
                keyStore.getKey(getAlias(issueId), null) as PrivateKey
            } else {
                val privateKeyEntry =
                        keyStore.getEntry(
                                getAlias(issueId),
                                null
                        ) as? KeyStore.PrivateKeyEntry
                                ?: throw GeneralSecurityException("No private key found for issueId: $issueId")
                privateKeyEntry.privateKey
            }
        } catch (e: KeyStoreException) {
            Logger.exception(e, "Error accessing KeyStore")
            throw GeneralSecurityException("Error accessing KeyStore", e)
        } catch (e: NoSuchAlgorithmException) {
            Logger.exception(e, "No such algorithm")
            throw GeneralSecurityException("No such algorithm", e)
        } catch (e: UnrecoverableEntryException) {
            Logger.exception(e, "Unrecoverable entry")
            throw GeneralSecurityException("Unrecoverable entry", e)
        } catch (e: Exception) {
            Logger.exception(e, "Unexpected error retrieving private key")
            throw GeneralSecurityException("Unexpected error retrieving private key", e)
        }
    }

    // Upper-cases the hex string and truncates or left-pads it with zeros to 10 characters
    private fun String.formatHex(): String {
        return this.uppercase(Locale.ROOT).let {
            if (it.length > 10) it.substring(0, 10) else it.padStart(10, '0')
        }
    }

    /** ---- PUBLIC API ---- */

    /**
     * Decrypt provided [data] using a [wrappedKey] which is going to be unwrapped
     * via RSA/ECB/PKCS1Padding using the private key stored for the issue
     *
     * @param data to decrypt
     * @param wrappedKey base64 string representing a key that needs to be used in the AES/CBC/PKCS7Padding cipher
     * @see decryptAes
     * @return The decrypted data
     */
    @Throws(GeneralSecurityException::class)
    fun decrypt(
            data: ByteArray,
            wrappedKey: String,
            issueId: Int,
            publicationId: Int
    ): ByteArray? {

        return try {
            val decodedKey = Base64.decode(
                    wrappedKey,
                    Base64.NO_WRAP
            )

            val partialKey = decryptPartialKey(decodedKey, issueId)

            // Full key is the decrypted partial key with some extra parts
            val fullKey = assembleKeyParts(partialKey, issueId, publicationId)

            // Decrypts the data using the assembled key
            decryptAes(
                    data,
                    fullKey
            )
        } catch (e: IllegalArgumentException) {
            Logger.exception(e, "Invalid input data")
            throw e
        } catch (e: GeneralSecurityException) {
            Logger.exception(e, "Security error during decryption")
            throw e
        } catch (e: Exception) {
            Logger.exception(e, "Unexpected error during decryption")
            throw e
        }
    }

    /**
     * Returns the representation of the public key or null
     *
     * @param issueId issue identifier
     * @return A future that completes to return the representation of the public key or null
     */
    fun getPublicKeyRepresentation(issueId: Int): CompletableFuture<String?> {
        return applicationInfo.dispatcher.launchFuture {
            getPublicKeyAsString(issueId)
        }
    }

    private fun getAlias(issueId: Int): String {
        return "com.lekiosk.alias$issueId"
    }

    companion object {

        const val SERVER_CERTIFICATE_SIZE_BYTES = 256
        const val SERVER_CERTIFICATE_SIZE_BITS = SERVER_CERTIFICATE_SIZE_BYTES * 8 // 2048 bits

    }
}

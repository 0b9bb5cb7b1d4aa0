/*
 * Supplies the KeyPairGenerator built by SecurityModule.INSTANCE.createRsaKeyPairGenerator. Each
 * get() calls the module method again, and a null result throws.
 */
package co.belrovel.android.di;

import dagger.internal.Preconditions;

import java.security.KeyPairGenerator;

import javax.inject.Provider;

public final class KeyPairGeneratorProvider implements Provider<KeyPairGenerator> {
  @Override
  public KeyPairGenerator get() {
    return provideKeyPairGenerator();
  }

  public static KeyPairGenerator provideKeyPairGenerator() {
    return Preconditions.checkNotNullFromProvides(SecurityModule.INSTANCE.createRsaKeyPairGenerator());
  }
}

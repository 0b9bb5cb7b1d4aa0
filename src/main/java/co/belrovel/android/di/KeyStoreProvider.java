/*
 * Supplies the KeyStore from SecurityModule.INSTANCE.loadAndroidKeyStore, calling it again on
 * every get() and throwing if it returns null.
 */
package co.belrovel.android.di;

import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

public final class KeyStoreProvider implements Provider<KeyStore> {
  @Override
  public KeyStore get() {
    return provideKeyStore();
  }

  public static KeyStore provideKeyStore() {
    return Preconditions.checkNotNullFromProvides(SecurityModule.INSTANCE.loadAndroidKeyStore());
  }
}

/*
 * Supplies a Labeled value from AdvertisingModule.INSTANCE.provideAdvertisingInfo, a
 * dependency-free binding served through one shared factory instance.
 */
package app.di.providers;

import co.belrovel.android.Labeled;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LabeledFactory implements Provider<Labeled> {
  @Override
  public Labeled get() {
    return provideLabeled();
  }

  public static LabeledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Labeled provideLabeled() {
    // Each get() calls the module again; a null result throws NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(AdvertisingModule.INSTANCE.provideAdvertisingInfo());
  }

  private static final class InstanceHolder {
    private static final LabeledFactory INSTANCE = new LabeledFactory();
  }
}

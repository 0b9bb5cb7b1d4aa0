/*
 * Supplies an ItemDisplayConfig from AdvertisingModule.INSTANCE.provideSharedUtils. With no
 * dependencies, create() returns one shared factory.
 */
package app.di.providers;

import co.belrovel.android.ItemDisplayConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemDisplayConfigFactory implements Provider<ItemDisplayConfig> {
  @Override
  public ItemDisplayConfig get() {
    return provideItemDisplayConfig();
  }

  public static ItemDisplayConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemDisplayConfig provideItemDisplayConfig() {
    // Calls the module on every request, so this factory does not cache the config. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdvertisingModule.INSTANCE.provideSharedUtils());
  }

  private static final class InstanceHolder {
    private static final ItemDisplayConfigFactory INSTANCE = new ItemDisplayConfigFactory();
  }
}

/*
 * Exposes the storage view model class name as a Provider, with get delegating to the static,
 * null-checked provide.
 */
package co.belrovel.android.features.settings.storage;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StorageViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(StorageViewModelNames.getClassName());
    }
}

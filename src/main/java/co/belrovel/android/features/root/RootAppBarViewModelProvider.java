/*
 * Exposes the root app bar view model class name as a Provider, with get delegating to the static,
 * null-checked provide.
 */
package co.belrovel.android.features.root;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RootAppBarViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(RootAppBarViewModelNames.getClassName());
    }
}

/*
 * Supplies the NetworkErrorViewModelName class name, through both get and the static viewModelKey,
 * after Dagger's non-null check.
 */
package co.belrovel.android.features.connectivity;

import javax.inject.Provider;

public final class NetworkErrorViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkErrorViewModelName.className());
    }
}

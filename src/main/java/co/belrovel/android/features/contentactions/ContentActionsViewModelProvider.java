/*
 * Supplies the ContentActionsViewModelName class name, through both get and the static
 * viewModelKey, after Dagger's non-null check.
 */
package co.belrovel.android.features.contentactions;

import javax.inject.Provider;

public final class ContentActionsViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ContentActionsViewModelName.className());
    }
}

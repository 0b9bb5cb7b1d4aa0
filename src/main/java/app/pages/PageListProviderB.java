/*
 * Serves the list from PagesModule.INSTANCE.providePagesB() through get or the static
 * providePages, throwing via checkNotNullFromProvides if it is null.
 */
package app.pages;

import co.belrovel.android.networking.entity.PageEntity;

import java.util.List;

import javax.inject.Provider;

public final class PageListProviderB implements Provider { @Override public List<PageEntity> get() { return providePages(); } public static List<PageEntity> providePages() { return dagger.internal.Preconditions.checkNotNullFromProvides(PagesModule.INSTANCE.providePagesB()); } }

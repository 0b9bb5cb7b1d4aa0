/*
 * Derives support constants from the host_base string resource and resolves a FAQ URL from the
 * current store or from the common app configuration.
 */
package fr.dratetro.utils;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.handlers.AppConfigHandler;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;

import app.di.providers.HandlerModule;
import dagger.hilt.android.EntryPointAccessors;

public class SupportInfo {

	/**
	 * Static fields are initialised at class load and need the shared application and its Hilt
	 * entry points to exist by then.
	 */
	public static final String hostBase = AppConfigurator.getSharedApplication().getResources().getString(R.string.host_base);
	public static final String supportEmail = "support@"+hostBase;
	private static final StoresHandlerImpl storesHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.StoresEntryPoint.class).getStoresHandler();
	private static final AppConfigHandler appConfigHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.AppConfigEntryPoint.class).getAppConfigHandler();

	@Deprecated(since = "Use StoresHandler.getFaqUrl() instead")
	public static String getFaqUrl2() {
		// A non-empty store-specific FAQ URL wins. Otherwise the store name is appended to the
		// common URL, with "uk" mapped to "en-gb": a common base B with store uk gives B +
		// "en-gb", and no store gives B alone. A null or empty common URL gives an empty string.
		if (storesHandler.getStore() != null) {
			final String faqUrlStore = storesHandler.getStore().getFaqUrl();
			if (faqUrlStore != null && !faqUrlStore.isEmpty()) {
				return faqUrlStore;
			}
		}
		final String faqUrl = appConfigHandler.getConfig().getCommonConfig().getFaqUrl();

		if (faqUrl == null || faqUrl.equals("")) {
			return "";
		}

		String store = storesHandler.getStoreName();
		if (store != null && store.equalsIgnoreCase("uk")) {
			store = "en-gb";
		}
		return store == null ? faqUrl : faqUrl + store;
	}
	
}

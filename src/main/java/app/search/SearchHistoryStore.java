/*
 * Keeps up to five recent search queries, newest first, in SharedPreferences as one string joined
 * with <>. The store and user handlers come from Hilt entry points on the shared application, and
 * each load or save picks a preferences file from the current user and store, so histories are
 * kept apart per user and store. The constructor loads the list; add, remove and clear change it
 * and save right away.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.Store;
import co.belrovel.android.models.User;

import di.module.DomainModule;

import fr.dratetro.application.AppConfigurator;

import app.di.providers.HandlerModule;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchHistoryStore {
    private static final StoresHandlerImpl storesHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.StoresEntryPoint.class).getStoresHandler();
    public ArrayList<String> history;
    private final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.UserHandlerProvider.class).getUserHandler();

    public SearchHistoryStore() {
        load();
    }

    private static SharedPreferences prefsFor(User user) {
        Store store = storesHandler.getStore();
        // The base file name is used alone when the user, the store or the store's locale is
        // missing; otherwise the user id and the URL-formatted store name are appended.
        String str = "LKSearchHistoryFile";
        if (user != null && store != null && store.getLocale() != null) {
            str = str + "_" + user.getUserId() + "_" + store.getUrlFormattedName();
        }
        return AppConfigurator.getSharedApplication().getSharedPreferences(str, Context.MODE_PRIVATE);
    }

    private void load() {
        String string = prefsFor(this.userHandler.getUser()).getString("LKSearchHistoryData", "");
        if (!string.isEmpty()) {
            // A stored value is split on <>; an empty or absent value leaves an empty list.
            this.history = new ArrayList<>(Arrays.asList(string.split("<>")));
        }
        if (this.history == null) {
            this.history = new ArrayList<>();
        }
    }

    private void save() {
        SharedPreferences prefsFor = prefsFor(this.userHandler.getUser());
        if (this.history != null) {
            SharedPreferences.Editor edit = prefsFor.edit();
            edit.putString("LKSearchHistoryData", TextUtils.join("<>", this.history));
            // apply writes asynchronously, so the call returns before the file is written.
            edit.apply();
        }
    }

    public void add(String searchQuery) {
        if (searchQuery != null && !searchQuery.isEmpty()) {
            if (this.history == null) {
                this.history = new ArrayList<>();
            }
            // Removing first moves a repeated query to the front instead of listing it twice; with
            // six entries the list is cut to the first five, dropping the oldest.
            this.history.remove(searchQuery);
            this.history.add(0, searchQuery);
            if (this.history.size() > 5) {
                this.history = new ArrayList<>(this.history.subList(0, 5));
            }
            save();
        }
    }

    public void clear() {
        if (this.history != null) {
            this.history.clear();
            save();
        }
    }

    public void remove(String searchQuery) {
        ArrayList<String> arrayList;
        if (searchQuery != null && !searchQuery.isEmpty() && (arrayList = this.history) != null & (arrayList.size() > 0)) {
            this.history.remove(searchQuery);
            save();
        }
    }
}

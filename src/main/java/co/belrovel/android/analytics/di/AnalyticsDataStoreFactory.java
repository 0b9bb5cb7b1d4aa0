/*
 * Supplies the analytics Preferences DataStore. get pulls a Context from the injected provider and
 * hands it to the static method, which asks AnalyticsModule for the store and throws a
 * NullPointerException if the module returns null.
 */
package co.belrovel.android.analytics.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsDataStoreFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AnalyticsDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAnalyticsDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> provideAnalyticsDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesAnalyticsDatastore(context));
  }
}

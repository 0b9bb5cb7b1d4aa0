/*
 * Holds one pending reading update as five int keys in a DataStore. updateIssueReadingToSend
 * replaces the stored update. getIssueReadingToSend exposes it as a Flow of UpdateReadingsBody, or
 * null until all five keys exist. cleanIssueReadingToSend empties the store once the update has
 * been handled.
 */
package co.belrovel.android.preferences

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import co.belrovel.android.models.IssueReading
import co.belrovel.android.models.body.UpdateReadingsBody
import co.belrovel.android.models.toUpdateReadingsBody
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class ReadingDataStoreImpl @Inject constructor(
	@ApplicationContext context: Context,
	@Named("DataStoreReading") private val dataStore: DataStore<Preferences>,
) {
	private val issueIdKey = intPreferencesKey("IssueId")
	private val pageCountKey = intPreferencesKey("PageCount")
	private val lastReadModeKey = intPreferencesKey("LastReadMode")
	private val lastReadPageKey = intPreferencesKey("LastReadPage")
	private val maxReadPageKey = intPreferencesKey("MaxReadPage")

	suspend fun updateIssueReadingToSend(issueReading: IssueReading) {
		issueReading.toUpdateReadingsBody().let {
			// A single edit transaction writes all five keys together, so readers never see a
			// half-written update.
			dataStore.edit { settings ->
				settings[issueIdKey] = it.issueId
				settings[pageCountKey] = it.pageCount
				settings[lastReadModeKey] = it.lastReadMode
				settings[lastReadPageKey] = it.lastReadPage
				settings[maxReadPageKey] = it.maxReadPage
			}
		}
	}

	/**
	 * Requiring all five keys means a partial set maps to null. The ?: 0 fallbacks are therefore
	 * never used after the presence check. distinctUntilChanged drops an emission that equals the
	 * previous one, so rewriting the same reading does not emit it again.
	 */
	fun getIssueReadingToSend() = dataStore.data.map { preferences ->
		if (preferences.contains(issueIdKey) &&
			preferences.contains(pageCountKey) &&
			preferences.contains(lastReadModeKey) &&
			preferences.contains(lastReadPageKey) &&
			preferences.contains(maxReadPageKey)
		) {
			UpdateReadingsBody(
				issueId = preferences[issueIdKey] ?: 0,
				pageCount = preferences[pageCountKey] ?: 0,
				lastReadPage = preferences[lastReadPageKey] ?: 0,
				maxReadPage = preferences[maxReadPageKey] ?: 0,
				lastReadMode = preferences[lastReadModeKey] ?: 0,
			)
		} else null
	}.distinctUntilChanged()

	suspend fun cleanIssueReadingToSend() {
		// clear removes every key in this DataStore, not only the five reading keys.
		dataStore.edit { preferences -> preferences.clear() }
	}
}

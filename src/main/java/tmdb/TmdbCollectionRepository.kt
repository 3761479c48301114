/*
 * Declares the loaders through which a TMDB collection source is read, each returning an untyped
 * result, along with a separate contract for fetching details. Implementations do the work and
 * hold the settings store.
 */
package tmdb

import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.TmdbCollectionSource

/** TMDB collection sources by kind (gap: app.profile.SuspendTask kind 3). */
abstract class TmdbCollectionRepository(val settingsStore: TmdbSettingsDataStore) {
    /**
     * Only the list and discover loaders take a page number.
     */
    abstract suspend fun loadList(source: TmdbCollectionSource, language: String, page: Int): Any?
    abstract suspend fun loadCollection(source: TmdbCollectionSource, language: String): Any?
    abstract suspend fun loadPerson(source: TmdbCollectionSource, language: String): Any?
    abstract suspend fun loadDiscover(source: TmdbCollectionSource, language: String, page: Int): Any?
}

/** A TMDB details fetch (gap: app.profile.SuspendTask kind 4). */
interface TmdbRepository { suspend fun fetchDetails(tmdbId: Int, type: String, language: String): Any? }

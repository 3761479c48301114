/*
 * Runs one of several coroutine bodies for a CatalogRepository, picked by index. Indices 0 to 3
 * each collect one importer, settings or filter flow and pass every emission to an EventCollector
 * with the same index. Index 4 reruns the genre query and patches uiState; EventCollector launches
 * it when the importer revision changes. Any other index clears the stored settings and reloads.
 */
package app.ondemand

import app.player.RelatedCacheEntry
import app.player.SettingsEditLambda
import app.prefs.PrefsEditLambda
import app.storage.updateStore
import app.text2.AdultContentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext

internal class CollectLambda(private val owner: CatalogRepository, private val index: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                owner.importer.events.collect(EventCollector(owner, 0))
            }
            1 -> {
                // drop(1) skips the revision that is current at subscription, so only later
                // changes rerun the genre query.
                owner.importer.revision.drop(1).collect(EventCollector(owner, 1))
            }
            2 -> {
                // distinctUntilChanged removes repeated equal values before drop(1) discards the
                // first, so only a real change after subscription causes a refresh.
                RelatedCacheEntry(owner.settings.updates, 10).distinctUntilChanged().drop(1)
                    .collect(EventCollector(owner, 2))
            }
            3 -> {
                AdultContentFilter.selection.drop(1).collect(EventCollector(owner, 3))
            }
            4 -> {
                val updated = owner.uiState
                val catalog = owner.importer
                val typeBit = updated.value.kind
                // The query runs on the IO dispatcher, so uiState is read again afterwards because
                // it may have changed while this was suspended.
                val genreRows = withContext(Dispatchers.IO, ImporterQueryLambda(catalog, typeBit, 1))
                val current = updated.value
                // While loading (the loader rebuilds picks itself) or while the picks are categories,
                // only hasGenres changes.
                if (current.loading || !current.byGenre) {
                    updated.value = current.copy(hasGenres = genreRows.isNotEmpty())
                } else {
                    // Swap the old GenreKey entries for the new list.
                    val sections = current.picks.filter { it !is GenreKey }
                    val hasGenres = genreRows.isNotEmpty()
                    val genreKeys = genreRows.map { (name, count) -> GenreKey(name, count) }
                    // Genre keys go after the kept entries: picks [category A, old genre] with
                    // rows [(Drama, 3)] become [category A, GenreKey(Drama, 3)].
                    updated.value = current.copy(picks = sections + genreKeys, hasGenres = hasGenres)
                }
            }
            else -> {
                // Clear the stored settings, then reload.
                val settings = owner.settings
                updateStore(settings.store, SettingsEditLambda(settings, emptySet(), emptyList(), emptyMap()))
                updateStore(settings.store, PrefsEditLambda(5, settings, emptyMap()))
                // The reload starts only after both store updates have returned.
                owner.reload()
            }
        }
    }
}

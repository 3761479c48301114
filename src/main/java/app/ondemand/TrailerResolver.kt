/*
 * Finds trailers for on-demand catalog items and loads more items into entity browse rails.
 * resolve waits briefly, then maps a prefixed meta id to a catalog entry. It records either a
 * trailer stream and title, or a miss, in the repository's shared collections. updateEntryState
 * adds the next page to one matching rail in the view model's layout state and stops paging that
 * rail if the request fails. It removes the id from loadedIds on every exit path.
 */
package app.ondemand

import app.catalog.EntityViewModel
import app.catalog.SuccessResult
import app.ui.ListBuilderFunction
import app.tmdb.CatalogState
import app.tmdb.MediaKind
import app.tmdb.ParsedState
import app.tmdb.TmdbEntityBrowseData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class TrailerResolver(
    private val catalog: CatalogRepository,
    private val metaId: String,
) {
    suspend fun resolve() {
        delay(180)
        // Only ids with the "nuviovod:" prefix are handled; the stripped id keys both entries and
        // metaCache, and cached meta takes precedence over the entry's own.
        val vodId = metaId.takeIf { it.startsWith("nuviovod:") } ?: return
        val entry = catalog.entries[vodId.removePrefix("nuviovod:")] ?: return
        val preview = catalog.metaCache[vodId.removePrefix("nuviovod:")] ?: entry.meta
        // A null releaseInfo is searched as an empty string, so no year is passed on.
        val yearOnly = library.YEAR_REGEX.find(preview.releaseInfo ?: "")?.value
        // Cancellation is rethrown so the coroutine still stops; any other failure leaves resolved
        // null and is recorded as a miss.
        val resolved = runCatching {
            // A failed TMDB lookup becomes null, so lookupArtwork still runs; if it finds nothing,
            // the preview's first YouTube id is resolved instead.
            val tmdb = runCatching { catalog.tmdbIdService.resolveTmdbId(preview.id, entry.type, null) }.getOrNull()
            app.data.youtube.TrailerService.lookupArtwork(
                catalog.trailerService, preview.name, yearOnly, tmdb, entry.type,
            ) ?: preview.trailerYtIds.firstOrNull()?.let { yt ->
                catalog.trailerService.resolveTrailer(
                    "https://www.youtube.com/watch?v=$yt", preview.name, yearOnly,
                )
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        val trailerStream = resolved?.video
        if (!trailerStream.isNullOrBlank()) {
            catalog.trailerUrls[metaId] = trailerStream
            resolved!!.title?.takeIf { it.isNotBlank() }?.let { catalog.trailerTitles[metaId] = it }
        } else {
            catalog.trailerMisses.add(metaId)
        }
    }

    suspend fun updateEntryState(
        vm: EntityViewModel,
        kind: MediaKind,
        parsed: ParsedState,
        id: String,
    ) {
        try {
            val s = (vm.layoutFlow.value as? SuccessResult)?.data ?: run {
                vm.loadedIds.remove(id)
                return
            }
            // Only the first CatalogState matching both kind and source is extended.
            val entry = s.rails.filterIsInstance<CatalogState>().firstOrNull { it.mediaType == kind && it.source == parsed }
            if (entry == null) {
                vm.loadedIds.remove(id)
                return
            }
            val lang = vm.tmdbSettingsStore.settings.first().language
            // Requests the page after the rail's current one, for example page 3 when pageNumber
            // is 2.
            val data = vm.metadataService.fetchPage(vm.entityKind, vm.entityId, kind, parsed, vm.metadataService.regionCode(lang), entry.pageNumber + 1)
            // Keeps the first item per id, so items repeated across pages appear once.
            val updated = (entry.items + data.items).distinctBy { it.id }
            val hidden = vm.layoutPreferenceStore.keyFlow.first()
            val progress = vm.layoutPreferenceStore.setFlow.first().mapTo(HashSet()) { it.name }
            vm.layoutFlow.value = SuccessResult(
                EntityViewModel.updateEntry(
                    s,
                    kind,
                    parsed,
                    ListBuilderFunction(updated, hidden, progress, entry.pageNumber + 1, data),
                ),
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            val s = (vm.layoutFlow.value as? SuccessResult)?.data ?: return
            vm.layoutFlow.value = SuccessResult(
                TmdbEntityBrowseData.withRails(
                    s,
                    ArrayList(s.rails.map {
                        // Setting hasNext to false on the matching rails stops further page
                        // requests after an error.
                        if (it is CatalogState && it.mediaType == kind && it.source == parsed) it.copy(hasNext = false) else it
                    }),
                ),
            )
        } finally {
            // Runs after the early returns too, so the id can be requested again.
            vm.loadedIds.remove(id)
        }
    }
}

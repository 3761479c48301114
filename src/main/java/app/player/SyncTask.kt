/*
 * Runs one of ten suspend operations chosen by kind, and reads the same six captured fields under
 * different casts in each branch, so a kind value must be paired with matching argument types or a
 * ClassCastException is thrown. The collector parameter changes meaning per branch: it is a flow
 * collector, a coroutine scope or a number. The branches cover catalog fetches, profile sync, file
 * download, addon resolution, API fetches and history mapping. The default branch prunes a
 * profile's stored watched episodes that lack completed progress, only in offline mode and only
 * while that profile stays active, which it checks both before and after reading the store.
 */
package app.player

import android.util.Log
import app.api.ApiResponse
import app.domain.playback.CacheConfig
import app.playback.PlaybackBackgroundWork
import app.playback2.AccountRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFetchLambda
import app.playback2.TraktLibraryRepository
import app.playback2.ProgressRepositoryImpl
import app.profile.AvatarSource
import app.profile.ProfilePinResultHandler
import app.profile.SuspendTask
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import app.sync.EmptySyncEntity
import app.sync.SyncEntity
import app.sync.WatchedItemEntity
import app.tmdb.CatalogRowBuilder
import app.tmdb.MetaRepository
import app.trakt.TraktDataSource
import app.trakt.TraktRowLoadTask
import app.ui.detail.DetailViewModel
import app.ui4.SharedHelpers
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.CollectDispatchFlow
import com.sysalin.tv.data.local.DispatchingFlow
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.WatchProgress
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Semaphore

/** Runs one of several suspend tasks, selected by [kind], on the captured arguments. */
class SyncTask(
    private val kind: Int, private val owner: Any?, private val text: Any?, private val primary: Any?,
    private val secondary: Any?, private val tertiary: Any?, private val number: Int,
) {

    /**
     * The result type depends on the branch: Unit for side-effect kinds, the awaited list for kind
     * 4, an Addon for kind 6, an ApiResponse for kind 7, and a mapped item or null for kind 8.
     */
    suspend operator fun invoke(collector: Any?): Any? = when (kind) {
        // Because CatalogFetchLambda runs inside coroutineScope, this call returns only after
        // every child coroutine that the lambda starts has finished; secondary and tertiary may be
        // null here.
        0 -> run { val vm = owner as PlayerViewModel2; val repo = vm.catalogRepository; coroutineScope(CatalogFetchLambda(text as String, number, repo, primary as String, secondary as Int?, tertiary as Int?, null)) }
        // The pin-settings background work runs only for EmptySyncEntity or WatchedItemEntity
        // results, and it completes before isSyncing is reset and the handler receives the entity.
        1 -> run { val vm = owner as AvatarSource; vm.isSyncing.value = true; val client = vm.syncClient; val entity = withContext(Dispatchers.IO, AppTaskLambda(client, number, text as String, primary as String, null)) as SyncEntity; if (entity is EmptySyncEntity || entity is WatchedItemEntity) { val ds = vm.pinSettingsRepository; SharedHelpers.executeSuspend(ds.dataStore, PlaybackBackgroundWork(ds, number, true, null)) }; vm.isSyncing.value = false; (secondary as ProfilePinResultHandler).invoke(entity); Unit }
        // Whatever downloadFile returns is dropped, so this branch yields Unit.
        2 -> run { CacheConfig.Companion.downloadFile(owner as CacheConfig, text as String, primary as Map<*, *>, secondary as File, tertiary as File, number); Unit }
        // LoadEmpty is emitted before the IO work so collectors see a loading state first; then
        // LoadSuccess carries the row, or StreamsError carries the exception message, falling back
        // to a localized string when that message is null.
        3 -> run { val ac = collector as FlowCollector<LoadResult>; val rb = secondary as CatalogRowBuilder; val ds = tertiary as TmdbCollectionSource; ac.emit(LoadEmpty); runCatching { withContext(Dispatchers.IO, SuspendTask(rb, ds, number, null, 3)) as CatalogRow }.fold(onSuccess = { ac.emit(LoadSuccess(it)) }, onFailure = { ac.emit(StreamsError(it.message ?: rb.getString(R.string.tmdb_error_load_source), null)) }) }
        // Duplicate ids are removed before the fan-out, so ids [5, 5, 7] start two async jobs; the
        // shared semaphore is handed to every fetcher, and awaitAll rethrows if any job fails.
        4 -> run { val scope = collector as CoroutineScope; val ids = (primary as List<*>).distinct(); val sem = secondary as Semaphore; val repository = tertiary as MetaRepository; val profileId = text as String; ids.map { id -> scope.async(block = SeasonEpisodesFetcher(sem, repository, number, (id as Number).toInt(), profileId, null)) }.awaitAll() }
        // Follows the same emit sequence as kind 3, but with a different row loader and a
        // different fallback error string.
        5 -> run { val ac = collector as FlowCollector<LoadResult>; val builder = secondary as TraktDataSource; val src = tertiary as TraktCollectionSource; ac.emit(LoadEmpty); runCatching { withContext(Dispatchers.IO, TraktRowLoadTask(builder, src, number, null)) as CatalogRow }.fold(onSuccess = { ac.emit(LoadSuccess(it)) }, onFailure = { ac.emit(StreamsError(it.message ?: builder.getString(R.string.collections_editor_error_load_trakt_list), null)) }) }
        // The url is normalized before any lookup, and a key missing from enabledMap counts as
        // enabled. Disabled addons never call fetchAddon: a cached copy or a fallback built from
        // fallbackNames is returned with isEnabled false. Enabled addons prefer the cache, then
        // fetchAddon, and use the fallback when the result is not LoadSuccess.
        6 -> run { val repo = owner as AddonRepositoryImpl; val url = text as String; val enabledMap = secondary as Map<String, Boolean>; val fallbackNames = tertiary as Map<String, Any?>; val baseUrl = AddonRepositoryImpl.Companion.normalizeUrl(url); val isEnabled = enabledMap[baseUrl] ?: true; if (!isEnabled) { val cached = repo.getCachedAddon(baseUrl); if (cached != null) cached.copy(isEnabled = false) else AddonRepositoryImpl.Companion.buildFallbackAddon(baseUrl, fallbackNames, false) } else { val cached = repo.getCachedAddon(baseUrl); if (cached != null) cached.copy(isEnabled = true) else { val manifestAddon = when (val result = repo.fetchAddon(url)) { is LoadSuccess -> result.data as Addon; else -> AddonRepositoryImpl.Companion.buildFallbackAddon(baseUrl, fallbackNames, isEnabled) }; manifestAddon.copy(isEnabled = isEnabled) } } }
        // Here collector carries a number, which is converted with toInt. A null response becomes
        // an IllegalStateException with a localized message rather than a null result.
        7 -> run { val src = owner as TraktLibraryRepository; val value = (collector as Number).toInt(); (src.apiClient.execute(MetaLoadTask(src, text as String, primary as String, value, secondary as String, tertiary as String, null)) as ApiResponse?) ?: throw IllegalStateException(src.context.getString(R.string.trakt_library_error_fetch_list_items)) }
        // The acquire sits inside the outer try, so an acquire failure yields null with nothing to
        // release. Once a permit is held, the finally releases it even when mapping throws, and
        // any Exception from mapping also yields null.
        8 -> run { val repo = secondary as AccountRepository; val item = tertiary as TraktUserEpisodeHistoryItemDto; try { repo.historySemaphore.acquire(); try { AccountRepository.mapHistoryItem(repo, item, true) } finally { repo.historySemaphore.release() } } catch (e: Exception) { null } }
        else -> run { val vm = secondary as DetailViewModel; val repo = vm.progressRepository as ProgressRepositoryImpl; val mid = repo.activeAccount ?: return@run Unit; val current = repo.accountCache.lookup(mid) ?: return@run Unit; if (!current.isOfflineMode()) return@run Unit; if (vm.profileState.activeProfileId.value != number) return@run Unit; val vid = vm.currentContentId.value; val prefs = vm.watchedItemsPreferences; val set = CollectDispatchFlow(DispatchingFlow(prefs.dataStoreFor(number).data, prefs, 4).flowOn(Dispatchers.Default), vid, 14).first(); if (vm.profileState.activeProfileId.value != number || set.isEmpty()) return@run Unit; val watchProgress = tertiary as Map<Pair<Int, Int>, WatchProgress>; val stale = set.filter { p -> val wp = watchProgress[p]; !(wp?.isCompleted() == true) }; if (stale.isNotEmpty()) { Log.d("MetaDetailsViewModel", "revalidateWatchedEpisodes: pruning ${stale.size} stale entries for $vid"); prefs.removeWatchedEpisodes(vid, stale.toList(), number) }; Unit }
    }
}

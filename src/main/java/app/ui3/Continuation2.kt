/*
 * Stateless suspend helpers, each taking the view model, repository or store it works on as a
 * parameter and calling into it. They cover saving profiles and home layout order, parsing and
 * fetching Trakt lists, resetting account data, installing and refreshing addons, syncing and
 * editing the library, merging watch progress, and loading metadata. Some wrap calls in
 * runCatching or try so failures are logged, turned into values or dropped, while runTask rethrows
 * CancellationException so cancellation still propagates. Parallel work uses coroutineScope with
 * async and awaitAll, so results keep input order and one failing child cancels its siblings and
 * reaches the caller.
 */
package app.ui3

import account.AccountDataReset
import addons.AddonManagerViewModel
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import carousel.CarouselState
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import details.ShowDetailsViewModel
import experience.ExperienceModeStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import library.LibraryApi
import library.LibraryRepository
import library.LibrarySource
import listimport.TraktListInfo
import listimport.TraktListResolver
import listimport.firstPosterUrl
import metadetails.MetaDetailsViewModel
import models.CollectionSource
import models.ProfileEntry
import models.TraktCatalog
import models.TraktListRef
import network.NetworkResult
import regexutil.findMatch
import app.playback2.AddonRepositoryImpl
import repositories.ShowIds
import repositories.TraktEpisodeRepository
import repositories.TraktListRepository
import repositories.TraktProgressRepository
import startup.StartupSync
import tasks.TaskFailure
import tasks.TaskOptions
import tasks.TaskRequest
import tasks.TaskRunner
import tasks.TaskTrigger

class Continuation2 {
    suspend fun saveProfile(viewModel: ProfileSettingsViewModel, profile: ProfileEntry) {
        val profileId = profile.id
        val syncScheduler = viewModel.syncScheduler
        viewModel.profileStore.save(profile)
        // Sync starts whenever the saved profile is complete, enabled and active
        if (profile.isComplete() && profile.enabled && profile.active) {
            syncScheduler.start(profileId)
        } else {
            // Any other save stops sync.
            syncScheduler.stop()
        }
    }

    suspend fun saveItemOrder(viewModel: HomeLayoutViewModel, key: String, itemIds: List<String>) {
        val store = viewModel.layoutStore
        // Keys are routed by form: the exact key "__fav__" goes to favorites, any key starting
        // with "custom:" is passed whole, prefix included, to the custom collection order, and
        // every other key, the empty string too, is saved as a catalog order.
        if (key == "__fav__") {
            store.saveFavoritesOrder(itemIds)
        } else if (key.startsWith("custom:")) {
            store.saveCustomCollectionOrder(key, itemIds)
        } else {
            store.saveCatalogOrder(key, itemIds)
        }
    }

    suspend fun toggleTraktCatalog(viewModel: HomeLayoutViewModel, source: CollectionSource, list: TraktListRef) {
        val store = viewModel.layoutStore
        // Works as a toggle on the current layout snapshot: an entry matches only when both the
        // source id and the Trakt id agree, so the same list under another source is added as a
        // separate catalog built from the source title and list name.
        val alreadyAdded = viewModel.layout.value.traktCatalogs.any {
            it.sourceId == source.id && it.traktId == list.traktId
        }
        if (alreadyAdded) {
            store.removeTraktCatalog(source.id, list.traktId)
            return
        }
        store.addTraktCatalog(TraktCatalog(list.traktId, source.id, source.title, list.name))
    }

    // Returns null when the task completed, or the failure otherwise
    suspend fun runTask(runner: TaskRunner, request: TaskRequest, options: TaskOptions): TaskFailure? =
        try {
            runner.run(request, options)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            TaskFailure(runner.name, e)
        }

    suspend fun rotateCarousel(carousel: CarouselState, isPaused: State<Boolean>, selectedIndex: MutableIntState) {
        val items = carousel.items
        // With zero or one item there is nothing to rotate, and returning here also keeps the
        // modulo below from dividing by zero. The first advance comes after 30 seconds (20 + 10),
        // then every 10 seconds; paused ticks are skipped but the timer keeps going. With 3 items,
        // index 2 wraps to 0. The loop ends only when the coroutine is cancelled.
        if (items.size <= 1) return
        delay(20000L)
        while (true) {
            delay(10000L)
            if (!isPaused.value) {
                selectedIndex.intValue = (selectedIndex.intValue + 1) % items.size
            }
        }
    }

    suspend fun runStartupSyncForActivity(activity: MainActivity) {
        // Any failure from StartupSync.run is discarded and nothing is returned to the caller.
        runCatching { StartupSync.run(activity) }
    }

    suspend fun loadRemoteProfileSettings(
        activity: MainActivity,
        authState: State<AuthState>,
        remoteSettings: MutableState<Map<String, Any?>>
    ) {
        // Non-full accounts and failed fetches both end with an empty map, so an empty result does
        // not tell a failure apart from an account with no settings.
        if (authState.value !is AuthState.FullAccount) {
            remoteSettings.value = emptyMap()
            return
        }
        activity.profileSyncService.fetchRemoteSettings()
            .onSuccess { remoteSettings.value = it }
            .onFailure { remoteSettings.value = emptyMap() }
    }

    suspend fun resolveTraktList(resolver: TraktListResolver, input: String): TraktListInfo {
        val trimmed = input.trim()
        // Accepts a numeric id, a list URL or a list slug
        val listId: String? = if (trimmed.isBlank()) null else trimmed.toLongOrNull()?.toString()
            ?: findMatch("[?&]id=([^&#/]+)", trimmed)?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
            ?: Regex("trakt\\.tv/lists/([^/?#]+)", RegexOption.IGNORE_CASE).find(trimmed)
                ?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
            ?: Regex("trakt\\.tv/users/[^/]+/lists/([^/?#]+)", RegexOption.IGNORE_CASE).find(trimmed)
                ?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
            ?: trimmed.takeIf { Regex("[A-Za-z0-9_-]+").matches(it) }
        if (listId == null) {
            error(resolver.getText(R.string.collections_editor_error_trakt_list_id_or_url).toString())
        }
        // Each failure below throws IllegalStateException via error() with a localized message; a
        // non-success response includes its HTTP code through formatHttpError.
        val response = resolver.executeRequest { resolver.requestListSummary(listId) }
        if (!response.isSuccessful) {
            error(
                resolver.formatHttpError(
                    response.code(),
                    resolver.getText(R.string.collections_editor_error_trakt_list_not_found)
                ).toString()
            )
        }
        val summary = response.body()
            ?: error(resolver.getText(R.string.collections_editor_error_trakt_list_not_found).toString())
        // The numeric id from the summary wins; a numeric listId is the fallback, so a slug whose
        // summary has no Trakt id fails here. A blank name becomes null.
        val traktId = summary.ids?.trakt
            ?: listId.toLongOrNull()
            ?: error(resolver.getText(R.string.collections_editor_error_trakt_list_missing_numeric_id).toString())
        val name = summary.name?.takeUnless { it.isBlank() }
        val posterUrl = firstPosterUrl(summary.images?.posters)
        return TraktListInfo(name, posterUrl, traktId)
    }

    // Each step runs even when an earlier one failed
    suspend fun resetAccountData(reset: AccountDataReset): Result<Unit> {
        // The returned Result reflects only clearAccountFiles; failures of the earlier steps are
        // logged but still yield success if the files clear.
        runCatching { reset.channelStore.clear() }
            .onFailure { Log.w("AccountDataReset", "Failed to clear Android TV channel data", it) }
        runCatching { reset.profileScopedStore.clear() }
            .onFailure { Log.w("AccountDataReset", "Failed to clear profile-scoped data", it) }
        runCatching { reset.metadataStore.clear() }
            .onFailure { Log.w("AccountDataReset", "Failed to clear profile metadata", it) }
        runCatching { reset.lockStore.clear() }
            .onFailure { Log.w("AccountDataReset", "Failed to clear profile lock states", it) }
        // All credential stores share one runCatching, so the first store that throws stops the
        // stores after it from being cleared.
        runCatching { reset.credentialStores.forEach { it.clear() } }
            .onFailure { Log.w("AccountDataReset", "Failed to clear profile credentials", it) }
        return runCatching { reset.clearAccountFiles() }
            .onFailure { Log.w("AccountDataReset", "Failed to clear account files", it) }
    }

    suspend fun runStartupSync(context: Context) {
        // Same as the activity variant: any failure from StartupSync.run is dropped.
        runCatching { StartupSync.run(context) }
    }

    suspend fun fetchRecentlyAdded(api: LibraryApi, listType: String, query: String) =
        api.fetchItems(listType, "added", query)

    suspend fun scheduleSourceSync(repository: LibraryRepository, trigger: TaskTrigger) {
        // The current source is read once; the throttler is given its id plus two callbacks, one
        // reporting a throttled sync together with the trigger and one running the sync for that
        // source.
        val source = repository.sources.current()
        repository.throttler.run(
            source.id,
            { repository.onSyncThrottled(source, trigger) },
            { repository.syncSource(source) }
        )
    }

    suspend fun removeLibraryItems(repository: LibraryRepository, source: LibrarySource, itemIds: Set<String>) {
        try {
            repository.removeItems(source, itemIds)
        } catch (e: Exception) {
            // Removal failures are logged and passed on to the caller
            Log.w("LibraryRepository", "Failed to remove library items", e)
            throw e
        }
    }

    suspend fun applyExperienceMode(
        store: ExperienceModeStore,
        mode: ExperienceMode,
        onApplied: (ExperienceMode) -> Unit
    ) {
        // The callback runs only after setMode returns; if setMode throws, onApplied is never
        // called.
        store.setMode(mode)
        onApplied(mode)
    }

    suspend fun loadPendingChangeDetails(
        viewModel: AddonManagerViewModel,
        addonUrls: List<String>,
        change: PendingAddonChange
    ) {
        // Details are fetched on the IO dispatcher, and the update then applies them only if the
        // same pending change, matched by id, is still shown; if it was cleared or replaced
        // meanwhile, the fetched details are dropped.
        val details = withContext(Dispatchers.IO) { viewModel.fetchAddonDetails(addonUrls) }
        viewModel.uiState.update { state ->
            val pending = state.pendingChange
            if (pending != null && pending.id == change.id) {
                state.copy(pendingChange = pending.copy(addonDetails = details))
            } else {
                state
            }
        }
    }

    suspend fun installAddon(viewModel: AddonManagerViewModel, url: String) {
        val repository = viewModel.addonRepository
        val uiState = viewModel.uiState
        // Old error and status text are cleared before the fetch so a previous result does not
        // linger while installing.
        uiState.update { it.copy(isInstalling = true, error = null, statusMessage = null) }
        when (val result = repository.fetchAddon(url)) {
            is NetworkResult.Success -> {
                // installAddon runs only after the manifest fetch succeeds, and its result is not
                // checked; the status names the addon by displayName, or by baseUrl when that is
                // blank. The install URL field is cleared only on success.
                repository.installAddon(url)
                val addon = result.data
                val displayName = addon.displayName.ifBlank { addon.baseUrl }
                uiState.update {
                    it.copy(
                        isInstalling = false,
                        installUrl = "",
                        statusMessage = viewModel.context.getString(R.string.addon_install_success, displayName),
                        isStatusError = false
                    )
                }
            }
            is NetworkResult.Error -> uiState.update {
                // The same message fills both error and statusMessage, and installUrl is kept so
                // the input can be corrected.
                it.copy(
                    isInstalling = false,
                    error = result.message,
                    statusMessage = result.message,
                    isStatusError = true
                )
            }
            // A Loading result leaves the install flag set.
            NetworkResult.Loading -> uiState.update { it.copy(isInstalling = true) }
        }
    }

    suspend fun runRefreshAddons(repository: AddonRepositoryImpl, addons: List<String>) {
        val results = coroutineScope {
            // All manifests are fetched concurrently; one success is enough for the success log.
            // An empty list has no success and logs a failure for "0 addon(s)".
            addons.map { url -> async { repository.fetchAddon(url) } }.awaitAll()
        }
        if (results.any { it is NetworkResult.Success }) {
            Log.d("AddonRepository", "Background manifest refresh completed")
        } else {
            Log.w("AddonRepository", "Background manifest refresh failed for all ${addons.size} addon(s)")
        }
    }

    /**
     * Skips Loading emissions and returns the first other result, or null if the flow completes
     * without one.
     */
    suspend fun awaitMetaDetails(repository: TraktEpisodeRepository, type: String, id: String) =
        repository.metaRepository.getMetaDetails(type, id)
            .dropWhile { it is NetworkResult.Loading }
            .firstOrNull()

    suspend fun getShowSeasons(repository: TraktEpisodeRepository, showId: String, token: String) =
        repository.traktApi.getShowSeasons(token, showId, "episodes")

    /**
     * "me" stands for the user owning the token, as in the Trakt API.
     */
    suspend fun deleteUserList(repository: TraktListRepository, listId: String, token: String) =
        repository.traktApi.deleteUserList(token, "me", listId)

    suspend fun reorderUserLists(repository: TraktListRepository, listIds: List<Long>, token: String) =
        repository.traktApi.reorderUserLists(token, "me", TraktReorderListsRequestDto(listIds))

    suspend fun getShowProgress(repository: TraktProgressRepository, showId: String, token: String) =
        repository.traktApi.getShowProgressWatched(token, showId)

    suspend fun resolveHistoryItems(
        repository: TraktProgressRepository,
        items: List<TraktUserEpisodeHistoryItemDto>
    ) = coroutineScope {
        // Items are resolved concurrently and the results keep the input order.
        items.map { item -> async { repository.resolveHistoryItem(item) } }.awaitAll()
    }

    /**
     * Precondition: tmdbId must be set, since the !! throws NullPointerException when it is null.
     */
    suspend fun searchShowByTmdbId(repository: TraktProgressRepository, ids: ShowIds, token: String) =
        repository.traktApi.searchById(token, "tmdb", ids.tmdbId!!.toString(), "show")

    /**
     * The setting is read once, before the update, so a rerun of the update lambda uses the same
     * value.
     */
    suspend fun mergeWatchProgress(repository: TraktProgressRepository, progress: WatchProgress, contentKey: String) {
        val preferFurthestEpisode = repository.settings.preferFurthestEpisode.first()
        repository.progressState.update { current ->
            val updated = current.toMutableList()
            val index = updated.indexOfFirst {
                TraktProgressRepository.normalizeContentId(it.contentId) == contentKey
            }
            if (index >= 0) {
                val existing = updated[index]
                // Missing season or episode counts as -1. Incoming progress replaces the entry
                // when its season is higher, or the season matches and its episode is higher, or
                // season and episode match and it is not older. With existing S2E5, S2E3 keeps
                // S2E5 and S3E1 replaces it.
                if (preferFurthestEpisode) {
                    // Keep the entry that is furthest along in the show
                    if ((progress.season ?: -1) <= (existing.season ?: -1)) {
                        if (progress.season != existing.season) return@update current
                        if ((progress.episode ?: -1) <= (existing.episode ?: -1) &&
                            (progress.episode != existing.episode || progress.lastWatched < existing.lastWatched)
                        ) {
                            return@update current
                        }
                    }
                } else if (progress.lastWatched < existing.lastWatched) {
                    return@update current
                }
                updated[index] = progress
            } else {
                updated.add(progress)
            }
            // Only changed lists are re-sorted, newest lastWatched first; early returns keep the
            // current list untouched.
            updated.sortedWith(compareByDescending { it.lastWatched })
        }
    }

    suspend fun disableEpisodeShuffle(
        save: suspend (EpisodeShuffleSettings) -> Boolean,
        settings: EpisodeShuffleSettings,
        isSaving: MutableState<Boolean>
    ) {
        try {
            // The Boolean returned by save is ignored, and the finally clears isSaving even when
            // save throws or the coroutine is cancelled.
            save(settings.copy(enabled = false))
        } finally {
            isSaving.value = false
        }
    }

    suspend fun loadWatchedStates(viewModel: ShowDetailsViewModel, contentId: String) =
        viewModel.watchedStateRepository.observeWatchedStates(contentId).let { states ->
            // A quick first emission is used directly, otherwise wait for it without a limit
            withTimeoutOrNull(150L) { states.first() } ?: states.first()
        }

    suspend fun clearCachedItems(viewModel: MetaDetailsViewModel) {
        val cacheStore = viewModel.cacheStore
        // Each clear is wrapped separately, so the second runs even when the first throws, and
        // both failures are ignored.
        runCatching { cacheStore.replaceCache(emptyList()) }
        runCatching { cacheStore.replaceEntries(emptyList(), true) }
    }

    suspend fun awaitLoadedMeta(viewModel: MetaDetailsViewModel, type: String, id: String) =
        viewModel.metaRepository.getMetaDetails(type, id).first { it !is NetworkResult.Loading }

    suspend fun loadPreviewDetails(viewModel: MetaDetailsViewModel, previews: List<MetaPreview>) = coroutineScope {
        // Each preview loads concurrently on the IO dispatcher; results keep input order, and one
        // failure cancels the rest and is thrown to the caller.
        previews.map { preview ->
            async(Dispatchers.IO) { viewModel.loadPreviewDetails(preview) }
        }.awaitAll()
    }
}

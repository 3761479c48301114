/*
 * Picks, by case index, one flow and emits all of its values into the receiving collector, with
 * source as the owning object and value as the argument. Cases 0 to 7 read a data store opened
 * with an integer key. Case 8 merges one keyed flow per store name, case 9 combines token, user
 * and credential flows, and case 10 derives a pair of flags for a preview. Any other index emits
 * library items or an empty list. Each branch casts source and value, so a value that does not
 * match its index throws ClassCastException.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.MetaPreview
import app.ui.library.DetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.library.LibraryItemState
import sync.CombinedCrashIsolatedFlow
import app.sync.ProviderCredentialSyncSource
import settings.SettingsSync as SyncSelectorSource

/**
 * Suspends until the chosen flow finishes, because emitAll collects it completely into this
 * collector.
 */
internal suspend fun FlowCollector<Any?>.flowEmitLambda(caseIndex: Int, source: Any, value: Any?) {
    when (caseIndex) {
        0 -> {
            // The key arrives as Any?, so it is read as Number and narrowed with toInt; a Long of
            // 4294967297 truncates to 1 and opens the store for key 1.
            val seriesId = (value as Number).toInt()
            val repo = source as ProfileRepository
            // Cases 0 to 2 and 4 to 6 differ only in cast, store name and trailing number, which
            // must stay paired with each other.
            emitAll(AspectModeFlow(repo.dataStoreFactory.getDataStore(seriesId, "collections").data, repo, 2))
        }
        1 -> {
            val state = (value as Number).toInt()
            val store = source as DebridKeyStore
            emitAll(AspectModeFlow(store.dataStoreFactory.getDataStore(state, "debrid_settings").data, store, 3))
        }
        2 -> {
            val state = (value as Number).toInt()
            val store = source as CachingDataSource
            emitAll(AspectModeFlow(store.dataStoreFactory.getDataStore(state, "privavia_settings").data, store, 6))
        }
        3 -> {
            val state = (value as Number).toInt()
            val store = source as StreamBadgeSettingsDataStore
            val upstream = store.dataStoreFactory.getDataStore(state, "stream_badge_settings").data
            // Each stored change is read into the profile's settings, as badgeSettings reads them.
            emitAll(upstream.map { store.read(it) })
        }
        4 -> {
            val state = (value as Number).toInt()
            val store = source as TmdbSettingsDataStore
            emitAll(AspectModeFlow(store.dataStoreFactory.getDataStore(state, "tmdb_settings").data, store, 10))
        }
        5 -> {
            val state = (value as Number).toInt()
            val store = source as ConfigStore
            emitAll(AspectModeFlow(store.dataStoreFactory.getDataStore(state, "trailer_settings").data, store, 11))
        }
        6 -> {
            val state = (value as Number).toInt()
            val store = source as PerformanceSettings
            emitAll(AspectModeFlow(store.dataStoreFactory.getDataStore(state, "trakt_auth_store").data, store, 12))
        }
        7 -> {
            val state = (value as Number).toInt()
            val prefs = source as WatchedItemsPreferences
            val raw = prefs.profileDataStore(state).data
            // This case reads through profileDataStore, and flowOn moves only the upstream
            // collection onto Dispatchers.Default, not this collector.
            emitAll(CollectDispatchFlow(raw, prefs, 4).flowOn(Dispatchers.Default))
        }
        8 -> {
            val state = (value as Number).toInt()
            val syncSource = source as SyncSelectorSource
            // Every store name is opened with the same key; an empty storeNames list yields an
            // empty array for the combined flow.
            val flows = syncSource.storeNames.map { pipelineName ->
                val raw = syncSource.dataStoreFactory.getDataStore(state, pipelineName).data
                KeyedFlow(raw, pipelineName, syncSource, 1)
            }.toList().toTypedArray()
            emitAll(CombinedCrashIsolatedFlow(flows, 0))
        }
        9 -> {
            val tokensResult = (value as Number).toInt()
            val source = source as ProviderCredentialSyncSource
            // combine emits only after each of the three flows has produced a value, then again on
            // every later change; the integer is the receiver of syncCombine for every emission.
            val combined = combine(
                source.tokenStore.tokens,
                source.userStore.user,
                source.credentialStore.credentials,
            ) { tokens, user, credentials ->
                tokensResult.syncCombine(tokens, user, credentials)
            }
            emitAll(combined)
        }
        10 -> {
            val preferences = value as MetaPreview?
            val repo = source as DetailRepository
            // A null preview emits one pair of false flags and then completes.
            val flow = if (preferences == null) {
                flowOf(false to false)
            } else if (!preferences.apiType.equals("series", ignoreCase = true) &&
                !preferences.apiType.equals("tv", ignoreCase = true) &&
                !preferences.apiType.equals("anime", ignoreCase = true)
            ) {
                // For any apiType other than series, tv or anime (ignoring case), the second flag
                // is the watched state found by id and imdbId.
                combine(
                    repo.watchlistRepository.observeItemMembership(preferences.id, preferences.apiType),
                    repo.watchedRepository.observeWatched(preferences.id, preferences.imdbId),
                ) { isInWatchlist, isWatched -> isInWatchlist to isWatched }
            } else {
                // For example, apiType "TV" lands here; episode availability is recomputed on each
                // API key emission, using the imdbId and videos of the preview captured at this
                // call.
                combine(
                    repo.watchlistRepository.observeItemMembership(preferences.id, preferences.apiType),
                    repo.episodeSettings.apiKey,
                ) { isInWatchlist, episodesApiKey ->
                    isInWatchlist to DetailRepository.computeEpisodesAvailable(
                        apiKey = episodesApiKey,
                        imdbId = preferences.imdbId,
                        videos = preferences.videos,
                    )
                }
            }
            emitAll(flow)
        }
        else -> {
            // Any index outside 0 to 10 lands here; value must be a non-null Boolean, and false
            // emits a single empty list.
            val item = source as LibraryItemState
            val state = value as Boolean
            emitAll(if (state) item.observeItems() else flowOf(emptyList<Any?>()))
        }
    }
}

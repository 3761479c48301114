/*
 * Runs one of many unrelated suspend jobs chosen by taskId, using intArg, firstArg and secondArg
 * as that job's inputs, cast to the types the chosen branch expects. The jobs include preference
 * writes, a player countdown, source-tab fetching, a settings flow relay, addon sync, list
 * scrolling and repository calls. Each branch reads only its own arguments and returns when done,
 * so no state is held between calls beyond what the passed objects carry. A caller must pair each
 * taskId with arguments of the matching types, or the casts fail.
 */
package app.player

import android.util.Log
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.job
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suspend bodies selected by [taskId].
 * Arguments mirror declaration order; unused slots are null or typed defaults.
 */
class BackgroundTask2(
    private val taskId: Int,
    private val intArg: Int = 0,
    private val firstArg: Any? = null,
    private val secondArg: Any? = null,
) {
    /**
     * Every branch returns Unit except 14 and 18, which hand back the repository call's result;
     * the result parameter is not read by any branch.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        when (taskId) {
            0 -> {
                // Task 0 writes the route's delay value intArg into a data store for the currently
                // active profile, keyed by the name below.
                val store = (firstArg as PlayerViewModel).audioDelayPreferences
                val routeId = (secondArg as AudioRoute).id
                oa.x_2.x(
                    store.dataStoreFactory.getDataStore(
                        store.profileManager.activeProfileId.value.toInt(),
                        "audio_delay_route_preference",
                    ),
                    com.sysalin.tv.data.local.PreferenceEditBlock(store, routeId, intArg, null, 0),
                )
                return Unit
            }

            1 -> {
                // Task 1 counts a prompt down once per second; firstArg is the view model and
                // secondArg the scope the countdown runs in.
                val vm = firstArg as PlayerViewModel
                val scope = secondArg as CoroutineScope
                try {
                    // Sixty ticks: the first, after one second, sets secondsLeft to 59, and the
                    // last, after sixty seconds, sets it to 0.
                    for (remaining in 59 downTo 0) {
                        delay(1000L)
                        // Compare-and-set retry loop, so a concurrent state change between the
                        // read and the write is not overwritten; if the prompt is no longer a
                        // countdown, the state is left as it was.
                        while (true) {
                            val prev = vm.uiState.value
                            val pending = prev.prompt
                            val next = if (pending is CountdownPrompt) {
                                prev.copy(prompt = pending.copy(secondsLeft = remaining))
                            } else {
                                prev
                            }
                            if (vm.uiState.compareAndSet(prev, next)) break
                        }
                    }
                    // The countdown ran out while the prompt is still shown
                    if (vm.uiState.value.prompt is CountdownPrompt) {
                        PromptActions.onCountdownFinished(vm)
                    }
                } finally {
                    // Clears the field only if it still points at this coroutine's job, so a newer
                    // countdown started in the meantime keeps its reference.
                    if (vm.countdownJob === scope.coroutineContext.job) {
                        vm.countdownJob = null
                    }
                }
                return Unit
            }

            2 -> {
                // Task 2 stores a track preference for the string in secondArg, and an intArg of 0
                // is passed on as null.
                val vm = firstArg as PlayerViewModel
                val intent = secondArg as String
                val prefs = vm.trackPreferences
                oa.x_2.x(
                    prefs.dataStore(),
                    com.sysalin.tv.data.local.PreferenceEditBlock(prefs, intent, intArg.takeIf { it != 0 }, null, 7),
                )
                return Unit
            }

            3 -> {
                // Task 3 fetches the source at index intArg and records the outcome on that tab; a
                // disabled view model or a missing source ends the task with no change.
                val skipVm = secondArg as SourceTabsViewModel
                val mp = skipVm.uiState
                if (!skipVm.isEnabled) return Unit
                var adapter = skipVm.sources[intArg] ?: return Unit
                val fetched = try {
                    // A fetch slower than 15 seconds yields null, just like a failed one.
                    withTimeoutOrNull(15_000L, FetchBlock(5, skipVm, adapter, null))
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops, while any other
                    // exception is turned into a null result.
                    throw e
                } catch (e: Exception) {
                    null
                }
                SourceTabsViewModel.updateTab(skipVm, intArg, StateUpdateBlock(fetched, 7))
                while (true) {
                    val prev = mp.value
                    // isLoading is cleared only if the user is still on tab intArg; otherwise the
                    // state is kept as is.
                    val patch = prev.takeIf { it.selectedIndex == intArg }?.copy(isLoading = false)
                    val next = patch ?: prev
                    if (mp.compareAndSet(prev, next)) break
                }
                // A pending selection is applied only while this tab stays selected.
                if (mp.value.selectedIndex == intArg) {
                    skipVm.pendingSelection?.let { SourceTabsViewModel.applySelection(skipVm, it) }
                }
                return Unit
            }

            4 -> {
                // Task 4 loads tab intArg and, only when that returns non-null, binds it and then
                // syncs it with the request in secondArg.
                val mp = secondArg as TabRequest
                val skipVm = firstArg as SourceTabsViewModel
                val s = SourceTabsViewModel.loadTab(skipVm, intArg)
                s?.let {
                    SourceTabsViewModel.bindTab(skipVm, intArg, it, mp)
                    SourceTabsViewModel.syncTab(skipVm, intArg, it, mp)
                }
                return Unit
            }

            5 -> {
                val vbRepo = secondArg as com.sysalin.tv.data.local.ProfileSettingsStore
                // The profile's stores are made ready first, before their data flows are read
                // below.
                com.sysalin.tv.data.local.ProfileSettingsStore.ensureReady(vbRepo, intArg)
                // Both stores' data flows are combined, so a change in either one produces a new
                // combined value.
                val mapped = combine(
                    (vbRepo.primaryStore(intArg) as com.sysalin.tv.data.local.ProfileDataStore).data,
                    (vbRepo.secondaryStore(intArg) as com.sysalin.tv.data.local.ProfileDataStore).data,
                    com.sysalin.tv.data.local.CombineBlock(3, 0, null),
                )
                // Consecutive values that the equivalence check treats as equal are dropped.
                val stable = com.sysalin.tv.data.local.MappedSettingsFlow(
                    mapped,
                    vbRepo,
                    intArg,
                    2,
                ).distinctUntilChanged(EquivalenceCheck(1))
                (firstArg as FlowCollector<Any?>).emitAll(stable)
                return Unit
            }

            6 -> {
                // Task 6 writes the string set in secondArg into the store selected by intArg.
                val provider = firstArg as com.sysalin.tv.data.local.SetPreferences
                oa.x_2.x(
                    provider.dataStore(intArg),
                    com.sysalin.tv.data.local.SetEditBlock(
                        secondArg as Set<String?>,
                        null,
                        0,
                    ),
                )
                return Unit
            }

            7 -> {
                val scroller = firstArg as membership.MembershipViewModel
                val midtier = secondArg as membership.MembershipResult
                // Evaluated before the tier write, so it reflects the UI state from before this
                // call; secondArg must be an ActiveMembership.
                val needsFirst = scroller.uiState.value.memberTier == null &&
                    (midtier as membership.ActiveMembership).tier != null
                val tierStore = scroller.memberTierStore
                oa.x_2.x(
                    tierStore.dataStore,
                    StoreEditBlock(11, (midtier as membership.ActiveMembership).tier, tierStore, null),
                )
                // The gold theme is written only when the UI had no tier and the new membership
                // has one.
                if (needsFirst) {
                    val themes = scroller.themePreferences
                    oa.x_2.x(
                        com.sysalin.tv.data.local.ThemePreferences.dataStoreOf(themes),
                        com.sysalin.tv.data.local.SettingsEditBlock(18, themes, AppTheme.GOLD, null),
                    )
                }
                return Unit
            }

            8 -> {
                val sync = secondArg as startup.StartupSyncService
                Log.d("StartupSyncService", "Manual addon sync starting for profile $intArg")
                // The flag is raised for the whole pull-and-apply step and lowered in finally,
                // even when the pull fails.
                sync.addonRepository.isApplyingRemote = true
                try {
                    try {
                        val addons = sync.addonSync.pullAddons().getOrThrow()
                        sync.addonRepository.applyRemoteAddons(addons, true)
                        Log.d(
                            "StartupSyncService",
                            "Manual addon sync pulled " + addons.size + " addons for profile " + intArg,
                        )
                    } catch (e: Exception) {
                        Log.e("StartupSyncService", "Manual addon sync failed for profile $intArg", e)
                    }
                } finally {
                    sync.addonRepository.isApplyingRemote = false
                    // Emitted whether or not the sync succeeded, so waiters are released on
                    // success and on failure alike.
                    sync.syncFinished.tryEmit(Unit)
                }
                return Unit
            }

            9 -> {
                val controller = secondArg as g0.f0_2
                // Task 9 scrolls a list to keep index intArg in view; a negative index is ignored.
                if (intArg < 0) return Unit
                val visibleItems = controller.h().k
                val firstItem = visibleItems.firstOrNull() as g0.t_2?
                val pageStart = firstItem?.a ?: 0
                val lastItem = visibleItems.lastOrNull() as g0.t_2?
                val pageEnd = lastItem?.a ?: 0
                // Jump only when the target is at or beyond the edges of the visible items
                val needsJump = visibleItems.isEmpty() || intArg <= pageStart + 1 || intArg >= pageEnd - 1
                if (needsJump) {
                    // Aims three items before the target, floored at 0: index 19 gives 16, and
                    // index 2 gives 0.
                    val targetIndex = (intArg - 3).coerceAtLeast(0)
                    controller.j(targetIndex, 0)
                }
                return Unit
            }

            10 -> {
                val traktApiService = (firstArg as lists.ListItemViewModel).repository
                val slug = secondArg as String
                // Task 10 passes intArg and the slug to the repository update.
                traktApiService.updateEntry(intArg, slug)
                return Unit
            }

            11 -> {
                val repo = (firstArg as lists.ListsViewModel).listsRepository
                // Task 11 hands intArg, the repository and the list's id to the store edit block.
                val authHeader = (secondArg as models.ListInfo).id
                oa.x_2.x(
                    repo.dataStore,
                    ListEditBlock(intArg, repo, authHeader, null),
                )
                return Unit
            }

            12 -> {
                val outer = firstArg as lists.ListsViewModel
                val repo = outer.listsRepository
                val userId = secondArg as String
                // Task 12 moves the entry with the current UI entries as context.
                repo.moveEntry(userId, intArg, outer.uiState.value.entries)
                return Unit
            }

            13 -> {
                val controller = firstArg as g0.f0_2
                val remotePager = secondArg as g1.d3_2<*>
                // Task 13 targets the next item, capped at the last index: with five items and
                // intArg 4, the target stays 4.
                val target = (intArg + 1).coerceAtMost(
                    (remotePager.value as browse.RowState).items.lastIndex,
                )
                controller.f(target, 0)
                return Unit
            }

            14 -> {
                val userRepo = firstArg as String
                val traktApiService = (secondArg as services.TraktWatchlistService).traktApi
                // Task 14 returns the service's watchlist result for the user string and intArg.
                return traktApiService.getWatchlistShows(userRepo, intArg)
            }

            15 -> {
                val cd = firstArg as services.ItemSyncService
                val srcList = secondArg as ArrayList<*>
                // Task 15 syncs the given list with intArg.
                services.ItemSyncService.syncItems(cd, srcList, intArg)
                return Unit
            }

            16 -> {
                val collectionVm = secondArg as collection.CollectionViewModel
                val repo = collectionVm.catalogRepository
                val firstRow = firstArg as CatalogRow
                // Task 16 loads the catalog page that follows the row's current position and feeds
                // each emission to a collector for row intArg.
                val skip = firstRow.nextCatalogSkip()
                repo.loadCatalog(
                    firstRow.addonBaseUrl,
                    firstRow.addonId,
                    firstRow.addonName,
                    firstRow.catalogId,
                    firstRow.catalogName,
                    firstRow.apiType,
                    skip,
                    firstRow.skipStep,
                    firstRow.extraArgs,
                    firstRow.supportsSkip,
                    catalog.CatalogOrigin.COLLECTIONS,
                ).collect(collection.CatalogPageCollector(collectionVm, intArg, 1))
                return Unit
            }

            17 -> {
                val reporter = firstArg as b2.z_2
                // Task 17 does nothing unless intArg is positive; the focus request is made before
                // the callback runs.
                if (intArg > 0) {
                    details.FocusHelpers.requestFocusWithRetry(2, reporter)
                    (secondArg as () -> Unit).invoke()
                }
                return Unit
            }

            18 -> {
                val prov = (firstArg as details.DetailsViewModel).repository
                val p2 = secondArg as String
                // Task 18 returns the person detail result for the id string and intArg.
                return prov.loadPersonDetail(p2, intArg, null)
            }

            else -> {
                // Any other taskId writes the profile item's id into the profile preferences, but
                // only when intArg equals the active profile id.
                val vm = firstArg as profiles.ProfileViewModel
                val active = vm.profileManager.activeProfileId.value
                if (active == intArg) {
                    val prefs = vm.preferences
                    oa.x_2.x(
                        com.sysalin.tv.data.local.ProfilePreferences.dataStoreOf(prefs),
                        com.sysalin.tv.data.local.ProfileEditBlock(
                            prefs,
                            (secondArg as profiles.ProfileItem).id,
                            null,
                            2,
                        ),
                    )
                }
                return Unit
            }
        }
    }
}

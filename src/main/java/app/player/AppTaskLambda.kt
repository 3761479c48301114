/*
 * Runs one of several suspend tasks chosen by kind. These include list positioning and focus
 * requests, theme preselection, batched image prefetching, a file download, a profile PIN update,
 * home source selection and collection reordering. Each secondary constructor packs its arguments
 * into the four untyped slots plus number and fixes kind. invoke then casts those slots back for
 * that kind, so the slot layout of a constructor and its branch must stay in step. Every branch
 * returns Unit except kind 6, which returns a PIN result object.
 */
package app.player

import android.util.Log
import app.collections.CollectionsViewModel
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.MetaPreview
import data.FileDownloader
import focus.requestFocusLater as awaitFocus
import home.HomeUiState
import home.HomeViewModel
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import prefetch.ImagePrefetcher
import settings.ThemeSettingsState
import sync.CurrentPinRequired
import sync.PinUpdateFailed
import sync.PinUpdated
import app.sync.ProfilePinRpcLambda
import sync.ProfileSyncService

/**
 * Coroutine bodies launched from several screens; [kind] selects which one runs.
 */
class AppTaskLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val number: Int,
    val kind: Int,
) : suspend (CoroutineScope) -> Any {

    /**
     * Kind 2: list state goes in fourth and the target index in number.
     */
    constructor(index: Int, listState: g0.f0_2) :
        this(null, null, null, listState, index, 2)

    /**
     * Kind 8: the home state holder goes in third, the list state in fourth and the offset in
     * number.
     */
    constructor(offset: Int, homeState: g1.i1_2<*>, listState: g0.f0_2) :
        this(null, null, homeState, listState, offset, 8)

    /**
     * Kind 9: the focused id goes in first, the items in second, the focus requester in third, the
     * focus flag holder in fourth and the count in number.
     */
    constructor(
        count: Int,
        focusedId: String?,
        items: List<MetaPreview>,
        focusRequester: b2.z_2,
        focusState: g1.i1_2<Any?>,
    ) : this(focusedId, items, focusRequester, focusState, count, 9)

    /**
     * Kind 10 has no branch of its own and is handled by the else branch.
     */
    constructor(index: Int, collections: List<Collection>, viewModel: CollectionsViewModel) :
        this(null, null, collections, viewModel, index, 10)

    /**
     * Kind 3 leaves number at 0, and its branch never reads number.
     */
    constructor(
        listState: g0.f0_2,
        focusRequester: b2.z_2?,
        settingsState: g1.i1_2<*>,
        selectedTheme: g1.i1_2<Any?>,
    ) : this(listState, focusRequester, settingsState, selectedTheme, 0, 3)

    /**
     * Kind 4 uses only third (the prefetcher) and fourth (the key).
     */
    constructor(prefetcher: ImagePrefetcher, key: String) :
        this(null, null, prefetcher, key, 0, 4)

    /**
     * Kind 1: id is only checked for null, and index is clamped to the items before use.
     */
    constructor(
        id: Long?,
        items: List<*>,
        listState: g0.f0_2,
        index: Int,
        focusRequester: b2.z_2,
    ) : this(id, items, listState, focusRequester, index, 1)

    /**
     * Kind 6: first is null, the service goes in second, the new pin in third, the current pin in
     * fourth and the profile id in number.
     */
    constructor(service: ProfileSyncService, profileId: Int, pin: String, currentPin: String?) :
        this(null, service, pin, currentPin, profileId, 6)

    constructor(viewModel: HomeViewModel, restoredState: g1.i1_2<*>, selectedId: g1.i1_2<*>) :
        this(null, viewModel, restoredState, selectedId, 0, 7)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            // Kind 0 and kind 5 can only be built with the primary constructor.
            0 -> {
                val viewModel = first as DetailsController
                val ratings = viewModel.fetchRatings(
                    second as MetaPreview,
                    (third as MetaSource).meta,
                    (fourth as RatingPreferences).showStandardRatings,
                )
                viewModel.updatePreview(number, PreviewUpdate(ratings))
            }
            1 -> {
                val items = second as List<*>
                // The early return also protects coerceIn, because an empty list has lastIndex -1
                // and coerceIn(0, -1) would throw; with 5 items and number 7 the index becomes 4.
                if (first == null || items.isEmpty()) return Unit
                (third as g0.f0_2).j(number.coerceIn(0, items.lastIndex), 0)
                // The 50 ms delay separates the j call from the call to a on the requester.
                delay(50L)
                try {
                    (fourth as b2.z_2).a()
                } catch (e: Exception) {
                    // Focus failures are ignored
                }
            }
            2 -> {
                val listState = fourth as g0.f0_2
                val index = number
                val layoutInfo = listState.h()
                // Indices of the items that lie fully inside the viewport
                val fullyVisible = layoutInfo.k
                    .filter {
                        val item = it as g0.t_2
                        item.l >= 0 && item.l + item.m <= layoutInfo.m - layoutInfo.p
                    }
                    .map { (it as g0.t_2).a }
                // With fully visible indices [3, 4, 5, 6], index 2 gives f(2, 0), index 9 gives
                // f(9 - 3, 0) = f(6, 0), and index 4 makes no call.
                if (index == 0) {
                    listState.f(0, 0)
                } else if (fullyVisible.isEmpty() || index < fullyVisible.first()) {
                    listState.f(index, 0)
                } else if (index > fullyVisible.last()) {
                    listState.f((index - (fullyVisible.size - 1).coerceAtLeast(0)).coerceAtLeast(0), 0)
                }
            }
            3 -> {
                val settings = third as g1.i1_2<*>
                val selectedTheme = fourth as g1.i1_2<Any?>
                // Runs only once settings are loaded and no theme is chosen, so it never
                // overwrites a selection the user has already made.
                if (!(settings.value as ThemeSettingsState).isLoaded || selectedTheme.value != null) return Unit
                selectedTheme.value = (settings.value as ThemeSettingsState).currentTheme
                val index = (settings.value as ThemeSettingsState).themes.indexOf(selectedTheme.value as AppTheme?)
                // A current theme missing from the list stays selected, but no j call or focus
                // request follows.
                if (index < 0) return Unit
                (first as g0.f0_2).j(index, 0)
                val focusRequester = second as b2.z_2?
                if (focusRequester != null) {
                    awaitFocus(2, focusRequester)
                }
            }
            4 -> {
                val prefetcher = third as ImagePrefetcher
                var processed = 0
                for (item in prefetcher.itemsByKey[fourth as String] ?: emptyList()) {
                    // Cancellation is checked before each item, so a cancelled job stops mid-list.
                    coroutineContext.ensureActive()
                    // add returns false for keys already seen, so duplicates are neither
                    // prefetched nor counted.
                    if (prefetcher.seenKeys.add(item.key())) {
                        prefetcher.prefetch(item, false)
                        processed++
                        // Flush after every six newly processed items
                        if (processed % 6 == 0) {
                            prefetcher.flush()
                        }
                    }
                }
                // With 13 new items the loop flushes after items 6 and 12, and this final flush
                // covers the 13th; a missing key or all-duplicate list flushes nothing.
                if (processed > 0) {
                    prefetcher.flush()
                }
            }
            5 -> {
                (first as FileDownloader).download(
                    second as String,
                    third as Map<String, String>,
                    fourth as File,
                    number,
                )
            }
            6 -> {
                val service = second as ProfileSyncService
                return try {
                    val currentPin = fourth as String?
                    val builder = jd.c0_2()
                    // p_current_pin is added only when the current pin is non-null and not blank.
                    h0.i_2.v0(builder, "p_profile_id", number)
                    h0.i_2.u0("p_pin", third as String, builder)
                    if (currentPin != null && !currentPin.isBlank()) {
                        h0.i_2.u0("p_current_pin", currentPin, builder)
                    }
                    val params = builder.a()
                    // PinUpdated is returned only when withAuthRetry completes without throwing.
                    service.withAuthRetry(ProfilePinRpcLambda(service, params))
                    PinUpdated
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not turned into a PinUpdateFailed result.
                    throw e
                } catch (e: Exception) {
                    Log.e("ProfileSyncService", "Failed to set profile PIN", e)
                    val message = e.message
                    // The error message is matched case-insensitively to tell a missing current
                    // PIN apart from other failures.
                    if (message != null && message.contains("Current PIN is required", ignoreCase = true)) {
                        CurrentPinRequired
                    } else {
                        PinUpdateFailed(e)
                    }
                }
            }
            7 -> {
                val viewModel = second as HomeViewModel
                val selection = viewModel.selection
                // A restored source marks third true and returns before any target is applied or
                // fourth is set.
                if (selection.value.selectedId == null) {
                    val restored = viewModel.restoreSource()
                    if (restored != null) {
                        viewModel.selectSource(restored)
                        (third as g1.i1_2<Any?>).value = true
                        return Unit
                    }
                }
                // selectedId may still be null here when no source was restored.
                var source = viewModel.findSource(selection.value.selectedId)
                if (source == null) {
                    val fallback = viewModel.loadDefaultSource()
                    if (fallback != null) {
                        viewModel.selectSource(fallback)
                        source = fallback
                    }
                    if (source == null) return Unit
                }
                // When a target exists but neither forceApply nor autoApply is set, the branch
                // returns before writing fourth; when there is no target, fourth is still set to
                // the source id.
                val applyTarget = viewModel.config.forceApply || viewModel.preferences.value.autoApply
                val target = viewModel.resolveTarget(source)
                if (target != null) {
                    if (!applyTarget) return Unit
                    viewModel.applyTarget(target)
                }
                (fourth as g1.i1_2<Any?>).value = source.id
            }
            8 -> {
                val rows = ((third as g1.i1_2<*>).value as HomeUiState).rows
                // With 5 visible non-search rows and number 1, j gets 3; with 1 row and number 0,
                // the -2 is clamped to 0.
                val rowCount = rows.count { it.visible && it.id != "__search__" }
                val listState = fourth as g0.f0_2
                // Any exception from j is captured and dropped, and the result is unused.
                scope.runCatching {
                    listState.j((rowCount + number - 3).coerceAtLeast(0), 0)
                }
            }
            9 -> {
                val focusState = fourth as g1.i1_2<Any?>
                // Each of the three early exits clears the flag, so a stale true never remains.
                if (number <= 0) {
                    focusState.value = false
                    return Unit
                }
                val focusedId = first as String?
                if (focusedId == null) {
                    focusState.value = false
                    return Unit
                }
                val position = (second as List<MetaPreview>).indexOfFirst { it.id == focusedId }
                if (position < 0) {
                    focusState.value = false
                    return Unit
                }
                // The flag is set to true before awaiting focus.
                focusState.value = true
                awaitFocus(2, third as b2.z_2)
            }
            else -> {
                // Any kind without its own branch lands here.
                val viewModel = fourth as CollectionsViewModel
                val collections = (third as List<Collection>).toMutableList()
                // Swaps the collection with its successor, so [A, B, C] with number 0 becomes [B,
                // A, C]; number must be at most size - 2, or add throws.
                val moved = collections.removeAt(number)
                collections.add(number + 1, moved)
                // The new order is saved before the reload, so the reload reads the moved list.
                viewModel.store.saveAll(collections)
                viewModel.reloader.reload()
            }
        }
        return Unit
    }
}

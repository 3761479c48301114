/*
 * Packs many small one-argument callbacks into a single Function1. Each instance holds two
 * captured values and a tag. invoke casts those captures and the incoming argument to the types
 * the chosen branch expects, then runs that branch. Branches variously forward to helpers, update
 * Compose state, rebuild library snapshots, register navigation routes, or compute keys and filter
 * results. Instances share no state of their own, and a capture that does not fit its tag fails at
 * the first cast with ClassCastException. Side-effect branches return Unit, while key, filter,
 * copy and disposable branches return the value they compute.
 */
package io.github.jan.supabase.auth

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import backhandling.BackNavigationScope
import callbacks.LifecycleCallbacks
import coil3.BitmapImage
import coil3.compose.AsyncImagePainter
import collections.CollectionsViewModel
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.catalogTypesMatch
import composables.ComposableContent
import ixrivo.ConnectionManager
import connection.ConnectionStatus
import connection.ContentType
import connection.CurrentConnection
import connection.SessionTypes
import connection.SyncSession
import detail.DetailRouteContent
import details.CastKeys
import details.ReviewSelected
import details.ReviewsViewModel
import episodes.EpisodeLauncher
import header.HeaderAction
import header.HeaderEntry
import home.DispatchingDisposable
import home.DispatchingObserver
import home.Recommendation
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.network.sockets.CIOReaderKt
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CompletableFuture
import keyboard.KeyboardActionContext
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlin.text.MatchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import library.LibraryManager
import library.LibrarySnapshot
import library.WatchHistoryStore
import navargs.NavArgTypeFactory
import navigation.NavHelpers
import player.GroupUpdateTask
import app.ui3.HomeUiUtils
import player.PlayerViewModel
import player.SearchHit
import player.ValueInputState
import routes.NavigationActions
import routes.Navigator
import routes.RouteGraphBuilder
import app.ui4.AppUtils
import app.navigation.NavRouteBuilder
import app.navigation.Routes
import search.SearchController
import streams.StreamGroup
import streams.StreamsUiState

/** Function1 that runs one of several lambda bodies, chosen by [tag]. */
class b_2(val arg1: Any?, val arg2: Any?, val tag: Int) :
    Function1<Any?, Any?> {
    /**
     * Dispatch is by tag alone. Tags 0 through 28 pick explicit branches, and any other value,
     * including a negative one, falls into the review-selection branch at the end.
     */
    override fun invoke(arg: Any?): Any? = when (tag) {
        0 -> {
            // Tags 0 through 5 only cast the two captures and the argument and pass them, in that
            // order, to the named helpers, returning whatever those return.
            AuthenticatedSupabaseApi.a(this.arg1 as AuthenticatedSupabaseApi, this.arg2 as Function1<HttpRequestBuilder, Unit>, arg as HttpRequestBuilder)
        }
        1 -> {
            BuildersKt.m(this.arg1 as Int, this.arg2 as Function1<HttpRequestBuilder, Unit>, arg as HttpRequestBuilder)
        }
        2 -> {
            CIOReaderKt.a(this.arg1 as Ref.IntRef, this.arg2 as ReadableByteChannel, arg as ByteBuffer)
        }
        3 -> {
            `SequencesKt___SequencesKt$minus$1`.a(this.arg1 as Ref.BooleanRef, this.arg2, arg)
        }
        4 -> {
            FutureKt.b(this.arg1 as CompletableFuture<*>, this.arg2 as Deferred<*>, arg as Throwable)
        }
        5 -> {
            HttpAuthHeader.Parameterized.a(this.arg1 as HttpAuthHeader.Parameterized, this.arg2 as HeaderValueEncoding, arg as HeaderValueParam)
        }
        6 -> {
            val cacheKey = this.arg1 as String
            val loadedState = this.arg2 as MutableState<Any?>
            val success = arg as AsyncImagePainter.State.Success
            val cache = HomeUiUtils.flagCache
            // Results are cached per key in a shared map, so a key's bitmap is sampled only on its
            // first success. Later successes with a cached key leave loadedState untouched.
            if (cache[cacheKey] == null) {
                // Samples a 24x24 grid: dark when enough pixels are transparent and the opaque ones are dim.
                val isDark = runCatching {
                    // Non-bitmap images and images under 2 pixels on either side count as not
                    // dark.
                    val bitmap = (success.result.image as? BitmapImage)?.bitmap ?: return@runCatching false
                    if (bitmap.width < 2 || bitmap.height < 2) return@runCatching false
                    var opaqueCount = 0
                    var transparentCount = 0
                    var totalLuminance = 0.0
                    for (yIndex in 0 until 24) {
                        for (xIndex in 0 until 24) {
                            // Sample coordinates spread evenly from 0 to width-1 with integer
                            // division. For width 101, xIndex 23 gives 23*100/23 = 100, the last
                            // column, while xIndex 1 gives 100/23 = 4.
                            val x = xIndex * (bitmap.width - 1) / 23
                            val y = yIndex * (bitmap.height - 1) / 23
                            val pixel = bitmap.getPixel(x, y)
                            // Alpha below 64 of 255 counts as transparent and adds nothing to the
                            // luminance sum.
                            if (Color.alpha(pixel) < 64) {
                                transparentCount++
                                continue
                            }
                            // Luminance uses the Rec. 709 weights scaled to 0..1, so white adds
                            // 1.0 and black adds 0.0.
                            opaqueCount++
                            totalLuminance += (0.2126 * Color.red(pixel) +
                                0.7152 * Color.green(pixel) +
                                0.0722 * Color.blue(pixel)) / 255.0
                        }
                    }
                    // Of the 576 samples, at least 12 must be opaque and 24 transparent, and mean
                    // opaque luminance must be under 0.30. For example, 300 opaque samples summing
                    // to 75 average 0.25 and qualify. The count check short-circuits before any
                    // division by zero, and any exception during sampling yields false.
                    opaqueCount >= 12 &&
                        transparentCount >= 24 &&
                        totalLuminance / opaqueCount < 0.30
                }.getOrDefault(false)
                cache[cacheKey] = isDark
                loadedState.setValue(isDark)
            }
            Unit
        }
        7 -> {
            var context = this.arg1 as Context
            val update = this.arg2 as LifecycleCallbacks
            arg as DisposableEffectScope
            // Unwraps ContextWrapper layers until one is a LifecycleOwner. If none is, lifecycle
            // stays null, no observer is added, and the disposable is still built with the null
            // lifecycle.
            while (context is ContextWrapper && context !is LifecycleOwner) {
                context = context.baseContext
            }
            val lifecycle = (context as? LifecycleOwner)?.lifecycle
            val observer = DispatchingObserver(update, 1)
            lifecycle?.addObserver(observer)
            // The disposable is given both the lifecycle and the observer registered above, so
            // disposal can refer to that same pair.
            DispatchingDisposable(lifecycle, observer, 15)
        }
        8 -> {
            val player = this.arg1 as ValueInputState
            val trackGroups = this.arg2 as MutableState<Any?>
            val groupId = arg as String
            // The chosen group id goes to the value callback before trackGroups is cleared to
            // null.
            player.onValueChange.invoke(groupId)
            trackGroups.setValue(null)
            Unit
        }
        9 -> {
            val player = this.arg1 as PlayerViewModel
            val group = this.arg2 as StreamGroup
            val text = arg as String
            // Only the group's id and the text reach the task. It runs asynchronously in
            // viewModelScope, so it is cancelled when the view model is cleared.
            val groupId = group.id
            player.viewModelScope.launch(
                block = GroupUpdateTask(player, groupId, text, null, 1) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        10 -> {
            val player = this.arg1 as PlayerViewModel
            val view = this.arg2 as View
            arg as DisposableEffectScope
            // Entering the effect resumes playback and keeps the screen on. The returned
            // disposable receives the view and the view model for the matching teardown.
            player.playback.resume()
            view.setKeepScreenOn(true)
            DispatchingDisposable(view, player, 16)
        }
        11 -> {
            val player = this.arg1 as PlayerViewModel
            val onCleared = this.arg2 as () -> Unit
            val event = arg as SearchHit
            // The hit's target is selected and the session flagged before onCleared runs last.
            player.selectHit(event.target)
            player.session.hitSelected = true
            onCleared.invoke()
            Unit
        }
        12 -> {
            val state = this.arg1 as StreamsUiState
            val orderBySourceId = this.arg2 as HashMap<String, Int>
            val stream = arg as StreamGroup
            val streamSourceId = stream.sourceId
            // Sort key for a stream group: -1 without a source id, and 0 for every sourced group
            // when showNameRemovals is off. Otherwise it is the source's recorded position, with
            // unknown sources at Int.MAX_VALUE. With the flag on and map {a=2}, source a gives 2
            // and source b gives Int.MAX_VALUE.
            val sourceOrder = if (streamSourceId != null) {
                if (state.showNameRemovals) orderBySourceId[streamSourceId] ?: Int.MAX_VALUE else 0
            } else {
                -1
            }
            Integer.valueOf(sourceOrder)
        }
        13 -> {
            val layoutInfoProvider = this.arg1 as Navigator
            val navBackStackEntries = this.arg2 as Navigator
            val graphBuilder = arg as RouteGraphBuilder
            val navRouteBuilder = Routes.cache
            // Registers four destinations in this order: an idle detail child with null arguments,
            // cast detail, entity browse, and detail.
            NavHelpers.composableRoute(graphBuilder, "detail_child_idle", null, navRouteBuilder, 254)
            // Each argument name must match a braced placeholder in its route string. Those after
            // a slash are path segments, and those after ? or & are query parameters.
            val castDetailArguments = listOf(
                NavHelpers.navArgument("personId", NavArgTypeFactory(8)),
                NavHelpers.navArgument("personName", NavArgTypeFactory(17)),
                NavHelpers.navArgument("preferCrew", NavArgTypeFactory(18)),
            )
            val castDetail = NavRouteBuilder(layoutInfoProvider, 0)
            val castDetailRoute = "cast_detail/{personId}/{personName}?preferCrew={preferCrew}"
            val castDetailContent = ComposableContent(129513804, castDetail, true)
            NavHelpers.composableRoute(graphBuilder, castDetailRoute, castDetailArguments, castDetailContent, 252)
            val tmdbEntityArguments = listOf(
                NavHelpers.navArgument("entityKind", NavArgTypeFactory(19)),
                NavHelpers.navArgument("entityId", NavArgTypeFactory(20)),
                NavHelpers.navArgument("entityName", NavArgTypeFactory(21)),
                NavHelpers.navArgument("sourceType", NavArgTypeFactory(22)),
            )
            val tmdbEntityBrowse = NavRouteBuilder(layoutInfoProvider, 1)
            val tmdbEntityRoute = "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}"
            val tmdbEntityContent = ComposableContent(1173301773, tmdbEntityBrowse, true)
            NavHelpers.composableRoute(graphBuilder, tmdbEntityRoute, tmdbEntityArguments, tmdbEntityContent, 252)
            val detailArguments = listOf(
                NavHelpers.navArgument("itemId", NavArgTypeFactory(23)),
                NavHelpers.navArgument("itemType", NavArgTypeFactory(9)),
                NavHelpers.navArgument("addonBaseUrl", NavArgTypeFactory(10)),
                NavHelpers.navArgument("returnFocusSeason", NavArgTypeFactory(11)),
                NavHelpers.navArgument("returnFocusEpisode", NavArgTypeFactory(12)),
                NavHelpers.navArgument("returnToHomeOnBack", NavArgTypeFactory(13)),
                NavHelpers.navArgument("heroBackdropUrl", NavArgTypeFactory(14)),
                NavHelpers.navArgument("playOnLoad", NavArgTypeFactory(15)),
                NavHelpers.navArgument("manualSelection", NavArgTypeFactory(16)),
            )
            // Only the detail destination's content also receives the second navigator.
            val detail = DetailRouteContent(layoutInfoProvider, navBackStackEntries, 2)
            val detailRoute =
                "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}"
            val detailContent = ComposableContent(-2077877554, detail, true)
            NavHelpers.composableRoute(graphBuilder, detailRoute, detailArguments, detailContent, 252)
            Unit
        }
        14 -> {
            val actions = this.arg1 as NavigationActions
            val onPlayRequested = this.arg2 as Navigator
            val stream = arg as Recommendation
            // Navigates to the stream route for the recommendation with both trailing flags false.
            AppUtils.navigateToStreamRoute(actions, onPlayRequested, stream, false, false)
            Unit
        }
        15 -> {
            val activity = this.arg1 as HeaderAction
            val metaId = this.arg2 as String
            val headerEntry = arg as HeaderEntry
            // Returns a new entry from copyOf carrying the action and meta id, rather than
            // changing headerEntry.
            HeaderEntry.copyOf(headerEntry, null, null, activity, metaId, 3)
        }
        16 -> {
            val player = this.arg1 as SearchController
            val observer = this.arg2 as SoftwareKeyboardController?
            arg as KeyboardActionContext
            // The query is submitted before the keyboard is hidden. A null controller just skips
            // hiding.
            player.submitQuery()
            observer?.hide()
            Unit
        }
        17 -> {
            val startOffset = this.arg1 as Ref.IntRef
            val endOffset = this.arg2 as Ref.IntRef
            val match = arg as MatchResult
            // Works as a regex replacement callback that replaces every match with an empty
            // string. startOffset takes the first match's start only while it is still -1, and
            // endOffset moves to one past each match. For matches at 3..5 and 9..10, start ends at
            // 3 and end at 11.
            if (startOffset.element == -1) {
                startOffset.element = match.range.first
            }
            endOffset.element = match.range.last + 1
            ""
        }
        18 -> {
            val manager = this.arg1 as LibraryManager
            val selectedId = this.arg2 as String
            val stack = arg as LibrarySnapshot
            // Drops every tab matching selectedId, plus the list items stored under those tab
            // keys, and builds the snapshot from the filtered copies.
            val matchingKeys = stack.tabs
                .filter { tab -> manager.tabMatches(tab, selectedId) }
                .map { tab -> tab.key }
                .toSet()
            val tabsList = stack.tabs.filter { tab -> tab.key !in matchingKeys }
            val setsToKeep = stack.listItems.filterKeys { key -> key !in matchingKeys }
            manager.buildSnapshot(tabsList, setsToKeep)
        }
        19 -> {
            val assignableIds = this.arg1 as ArrayList<String>
            val manager = this.arg2 as LibraryManager
            val stack = arg as LibrarySnapshot
            val personalTabs = stack.tabs.filter { tab -> tab.type == LibraryListTab.Type.PERSONAL }
            val matchedPersonalTabs = ArrayList<LibraryListTab>()
            // For each assignable id, in order, this takes the first personal tab that matches.
            // Ids with no match are skipped, and several ids may pick the same tab.
            for (assignableId in assignableIds) {
                val match = personalTabs.firstOrNull { tab ->
                    manager.tabMatches(tab, assignableId)
                }
                if (match != null) matchedPersonalTabs.add(match)
            }
            val firstMatchesByKey = LinkedHashMap<String, LibraryListTab>()
            val uniqueMatchedTabs = ArrayList<LibraryListTab>(matchedPersonalTabs.size)
            for (tab in matchedPersonalTabs) {
                // putIfAbsent returns null only for a new key, so duplicate tabs are dropped while
                // first-seen order is kept.
                if (firstMatchesByKey.putIfAbsent(tab.key, tab) == null) {
                    uniqueMatchedTabs.add(tab)
                }
            }
            val filteredTabs = ArrayList<LibraryListTab>()
            for (tab in stack.tabs) {
                if (tab.type == LibraryListTab.Type.PERSONAL) {
                    // Matched personal tabs leave their old positions and are appended at the end
                    // in id order. Other tabs keep their place, so [P1, W, P2] with ids matching
                    // P2 then P1 becomes [W, P2, P1].
                    if (uniqueMatchedTabs.isNotEmpty()) {
                        if (uniqueMatchedTabs.any { match -> match.key == tab.key }) continue
                    }
                }
                filteredTabs.add(tab)
            }
            val tabs = filteredTabs + uniqueMatchedTabs
            // List items pass through unchanged, since only tab order is affected.
            val rankedIds = stack.listItems
            manager.buildSnapshot(tabs, rankedIds)
        }
        20 -> {
            val video = this.arg1 as WatchHistoryStore
            val contentId = this.arg2 as String
            val entry = arg as WatchProgress
            // True only for episodic entries, with both season and episode set, whose base content
            // id equals contentId.
            val belongsToContent =
                entry.season != null &&
                    entry.episode != null &&
                    video.baseContentId(entry.contentId) == contentId
            belongsToContent
        }
        21 -> {
            val onItemSaved = this.arg1 as Function3<Any?, Any?, Any?, Any?>
            val savedItemId = this.arg2 as MutableState<Any?>
            val item = arg as MetaPreview
            // The saved id is stored before the callback runs, and the callback's third argument
            // is always null.
            savedItemId.setValue(item.id)
            onItemSaved.invoke(item.id, item.apiType, null)
            Unit
        }
        22 -> {
            val manager = this.arg1 as ConnectionManager
            val stateFlow = this.arg2 as ConnectionStatus
            val previous = arg as CurrentConnection
            // The previous connection's account is applied to a copy of the current config, and
            // that copy is then committed with the status.
            val connection = manager.config().copy()
            manager.applyConnection(connection, previous.account)
            manager.commit(connection, stateFlow)
            Unit
        }
        23 -> {
            val session = this.arg1 as SyncSession
            val type = this.arg2 as ContentType
            val match = arg as Map.Entry<*, *>
            val key = match.key as String
            val other = match.value as SyncSession
            // Matches another session in the map only if its key differs from this session's own,
            // its provider is the same, and SessionTypes accepts its content type against type. A
            // null content type never matches.
            val isMatch = key != session.sessionKey() &&
                other.provider == session.provider &&
                other.contentType()?.let { otherType -> SessionTypes.matches(otherType, type) } == true
            isMatch
        }
        24 -> {
            val vm = this.arg1 as CollectionsViewModel
            val sourceIndex = this.arg2 as Int
            val seed = arg as String
            // Compare-and-set loop: each pass rebuilds the state from a fresh read and writes it
            // only if no other update landed in between, so concurrent edits are not lost.
            while (true) {
                val old = vm.mutableState.value
                var s = old
                val editingFolder = s.editingFolder
                if (editingFolder != null) {
                    // With no editing folder, an index out of range, or a source that is not an
                    // addon catalog source, the state is written back unchanged.
                    val source = editingFolder.sources.getOrNull(sourceIndex) as? AddonCatalogCollectionSource
                    if (source != null) {
                        // A catalog matches only on the same addon, types accepted by
                        // catalogTypesMatch, and the same catalog id.
                        val matchingCat = s.availableCatalogs.firstOrNull { cat ->
                            if (cat.addonId != source.addonId) return@firstOrNull false
                            if (!catalogTypesMatch(cat.type, source.type)) return@firstOrNull false
                            cat.catalogId == source.catalogId
                        }
                        if (matchingCat != null) {
                            val digest = CollectionsViewModel.resolveSelectedId(matchingCat, seed)
                            val newSources = editingFolder.sources.toMutableList()
                            // Only the source at sourceIndex is replaced, with selected extra ids
                            // from resolveSelectedId. Other sources are left as they are.
                            newSources[sourceIndex] = source.copy(selectedExtraIds = digest)
                            s = s.copy(
                                editingFolder = editingFolder.copy(sources = newSources)
                            )
                        }
                    }
                }
                if (vm.mutableState.compareAndSet(old, s)) {
                    break
                }
            }
            // Filter fields are reset after the loop whether or not a source was updated.
            vm.resetFilterFields()
            Unit
        }
        25 -> {
            val ratingsResult = this.arg1 as PrivaViaRatingsResult
            val allIds = this.arg2 as List<String>
            val item = arg as MetaPreview
            val ratings = ratingsResult.ratings
            // The preview's existing imdbRating is kept when the result carries no IMDb value.
            val updatedItem = item.copy(
                imdbIdResolved = allIds,
                privaViaRatings = ratingsResult.ratings,
                imdbRating = ratings.imdb?.toFloat() ?: item.imdbRating
            )
            updatedItem
        }
        26 -> {
            val launch = this.arg1 as () -> Unit
            val acceptBackHandler = this.arg2 as (() -> Boolean)?
            val event = arg as BackNavigationScope
            // launch always runs first. The scope is then closed unless a handler is given and
            // returns false, so a null handler always closes.
            launch.invoke()
            val shouldClose = if (acceptBackHandler != null) acceptBackHandler.invoke() else true
            if (shouldClose) {
                event.close()
            }
            Unit
        }
        27 -> {
            val directors = this.arg1 as List<MetaCastMember>
            val cast = this.arg2 as List<MetaCastMember>
            val index = arg as Int
            // Maps a flat index to an item key: directors first, then a divider only when both
            // lists are non-empty, then cast shifted past both. With 2 directors and 3 cast, index
            // 1 is a director key, 2 is role_divider, and 4 is cast index 1. Indexes past the end
            // yield null.
            when {
                index < directors.size -> directors.getOrNull(index)?.let { director ->
                    CastKeys.directorKey(index, director)
                }
                directors.isNotEmpty() && cast.isNotEmpty() && index == directors.size ->
                    "role_divider"
                else -> {
                    val castIndex = index - directors.size - if (directors.isNotEmpty() && cast.isNotEmpty()) 1 else 0
                    cast.getOrNull(castIndex)?.let { member ->
                        CastKeys.castKey(castIndex, member)
                    }
                }
            }
        }
        28 -> {
            val collectionsViewModel = this.arg1 as EpisodeLauncher
            val metaPreview = this.arg2 as Meta
            val video = arg as Video
            // Plays the video using the meta's type and id with the video's id and the video
            // itself, and returns the play result.
            collectionsViewModel.play(metaPreview.apiType, video.id, metaPreview.id, video)
        }
        else -> {
            val mediaProvider = this.arg1 as ReviewsViewModel
            val imageSourceFactory = this.arg2 as MutableIntState
            val item = arg as TraktCommentReview
            // The int state is reset to 0 before the review-selected event is sent.
            imageSourceFactory.setIntValue(0)
            mediaProvider.onEvent(ReviewSelected(item))
            Unit
        }
    }
}

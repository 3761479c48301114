/*
 * Packs many unrelated suspend jobs into one function object: each constructor stores a kind code
 * plus one Int and up to three object captures, and invoke branches on the kind, casts the
 * captures back to the types that branch expects and runs it. The jobs include profile updates,
 * catalog paging, waiting for a downloaded file before playback, TMDB and Trakt lookups, focus and
 * scroll adjustments, history and progress saving, and reordering collections. The argument passed
 * to invoke is read only by kinds 10, 11 and 12, which treat it as a String token; every other
 * kind ignores it. Because the captures are untyped, a caller must use the constructor whose slot
 * layout matches the kind it passes, or the casts in invoke throw ClassCastException.
 */
package app.profile

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import catalog.CatalogBrowseState
import catalog.CatalogBrowseViewModel
import catalog.DefaultSection
import catalog.FilterSection
import catalog.LinkedSection
import catalog.TopSection
import cast.DetailError
import cast.DetailLoaded
import cast.PersonDetailViewModel
import collections.CollectionsViewModel
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.WatchProgress
import common.ConfigLoader
import common.resolveContentFilter
import focus.FocusHandle
import home.RowItem
import home.tryFocus
import io.sentry.config.a_2
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import media.StreamInfo
import playback.PlayerController
import records.StreamHistoryEntry
import screens.FilterScope
import scroll.ItemMeasure
import scroll.ListScroller
import streams.StreamPickerViewModel
import tmdb.TmdbCollectionRepository
import tmdb.TmdbRepository
import trakt.CommentTarget
import app.playback2.MediaKind
import trakt.ScrobbleKind
import trakt.TraktCommentsRepository
import trakt.TraktSyncRepository
import trakt.WatchProgressRepository

// Holds one of several coroutine bodies, selected by kind, together with its captured values.
class SuspendTask private constructor(
    private val kind: Int,
    private val captureI: Int,
    private val captureA: Any?,
    private val captureB: Any?,
    private val captureC: Any?
) : suspend (Any?) -> Any? {

    /**
     * Kind 5 layout: the flag goes to captureI, the primary handle to captureB and the fallback
     * handle to captureC.
     */
    constructor(delayFlag: Int, primary: FocusHandle, fallback: FocusHandle) :
        this(5, delayFlag, null, primary, fallback)

    /**
     * Kind 16 layout: count to captureI, the nullable index to captureA, the focus handle to
     * captureB and the flag to captureC.
     */
    constructor(count: Int, index: Int?, focus: FocusHandle, flag: MutableState<Any?>) :
        this(16, count, index, focus, flag)

    /**
     * Stores a single object in captureC and leaves captureI at 0; kinds 8 and 14 read their only
     * capture from that slot.
     */
    constructor(kind: Int, target: Any?) :
        this(kind, 0, null, null, target)

    /**
     * Kind 17 layout, read by the last branch of invoke: rows go to captureA and the selected id
     * to captureB, the reverse of their parameter order.
     */
    constructor(count: Int, selectedId: String?, rows: List<*>, focus: FocusHandle) :
        this(17, count, rows, selectedId, focus)

    /**
     * Kind 9 layout: the focus handle goes to captureB and the flag to captureC.
     */
    constructor(focus: FocusHandle, flag: MutableState<Any?>) :
        this(9, 0, null, focus, flag)

    /**
     * Kind 2 layout: file in captureA, controller in captureB and player in captureC.
     */
    constructor(file: File, controller: PlayerController, player: ExoPlayer) :
        this(2, 0, file, controller, player)

    /**
     * Puts owner in captureB and the enum in captureC, which is the layout kinds 11 and 12 read: a
     * repository, then a MediaKind or ScrobbleKind.
     */
    constructor(owner: Any?, value: Int, type: Enum<*>, kind: Int) :
        this(kind, value, null, owner, type)

    /**
     * Same slot layout as the constructor below with a different parameter order (owner in
     * captureA, text in captureB, extra in captureC); kinds 0, 4, 7 and 13 read this layout.
     */
    constructor(owner: Any?, value: Int, text: String?, extra: Any?, kind: Int) :
        this(kind, value, owner, text, extra)

    /**
     * The Int goes to captureI and the target to captureC; kinds 6 and 15 use this layout.
     */
    constructor(target: Any?, value: Int, kind: Int) :
        this(kind, value, null, null, target)

    /**
     * first goes to captureB and second to captureC; kinds 1, 3 and 10 read this layout.
     */
    constructor(first: Any?, second: Any?, value: Int, kind: Int) :
        this(kind, value, null, first, second)

    constructor(owner: Any?, text: String?, extra: Any?, value: Int, kind: Int) :
        this(kind, value, owner, text, extra)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(owner: Any?): Any? {
        // Kinds 0 to 16 each have their own branch; 17 and any other value fall to the last
        // branch, which casts its captures as row focus data.
        when (kind) {
            0 -> {
                val viewModel = captureA as ProfileViewModel
                val profileId = captureI
                val name = captureB as String
                val onResult = captureC as (Result<Any?>) -> Unit
                // The loading flag is raised before the service call and cleared after it, and
                // onResult then receives the returned Result unchanged.
                viewModel.isLoading.value = true
                val res = viewModel.profileService.update(profileId, name)
                viewModel.isLoading.value = false
                onResult(res)
                return Unit
            }
            1 -> {
                val browseState = captureB as CatalogBrowseState
                val viewModel = captureC as CatalogBrowseViewModel
                val offset = captureI
                // The selected section is looked up by key; a key that matches no section falls
                // back to DefaultSection.
                val cur = browseState.sections.find { it.key == browseState.selectedKey } ?: DefaultSection
                val showAspectMode = viewModel.settings.value.showAspectMode
                val query = ""
                val items = when {
                    query.isNotBlank() -> withContext(Dispatchers.IO) {
                        viewModel.loader.searchItems(
                            browseState.catalog,
                            viewModel.enabledSources,
                            browseState.sort,
                            showAspectMode
                        )
                    }
                    // Linked sections load from their own source with an empty source set, while
                    // the other branches pass the enabled sources and no single source; every
                    // branch requests a page of 120 starting at the captured offset.
                    cur is LinkedSection -> viewModel.loader.loadItems(
                        browseState.catalog,
                        cur.source,
                        emptySet(),
                        false,
                        120,
                        offset,
                        browseState.sort,
                        showAspectMode = showAspectMode
                    )
                    // Filter sections pass their filter as an extra argument; in the last branch
                    // the fourth argument is true only for TopSection.
                    cur is FilterSection -> viewModel.loader.loadItems(
                        browseState.catalog,
                        null,
                        viewModel.enabledSources,
                        false,
                        120,
                        offset,
                        browseState.sort,
                        cur.filter,
                        showAspectMode
                    )
                    else -> viewModel.loader.loadItems(
                        browseState.catalog,
                        null,
                        viewModel.enabledSources,
                        cur == TopSection,
                        120,
                        offset,
                        browseState.sort,
                        showAspectMode = showAspectMode
                    )
                }
                // State is read again after the load, so changes made while loading are kept and
                // only items, isLoadingMore and endReached are replaced.
                val cur2 = viewModel.state.value
                // A short page ends the list; the top section also stops at 200 items.
                val endReached = if (query.isBlank() && items.size >= 120) {
                    // With a full page of 120, TopSection at offset 0 gives 120 < 200 and can load
                    // more, while at offset 120 it gives 240 >= 200 and ends; other sections with
                    // a full page never end here, and any page under 120 ends the list.
                    cur == TopSection && items.size + offset >= 200
                } else true
                // An offset above 0 appends the page to the current items; offset 0 replaces them,
                // as for a first load.
                viewModel.state.value = cur2.copy(
                    items = if (offset > 0) cur2.items + items else items,
                    isLoadingMore = false,
                    endReached = endReached
                )
                return Unit
            }
            2 -> {
                val file = captureA as File
                val controller = captureB as PlayerController
                val player = captureC as ExoPlayer
                // Wait up to 20 seconds for the file to appear with content.
                var waitedMs = 0
                // Polls every 250 ms, so at most 80 checks; a file that exists but is still empty
                // keeps the loop waiting.
                while (waitedMs < 20000 && (!file.exists() || file.length() <= 0L)) {
                    delay(250); waitedMs += 250
                }
                // If the controller's pending file changed during the wait, another request has
                // replaced this one, so the job returns without touching the player.
                if (controller.pendingFile.value != file) return Unit
                // The file never appeared with content within the timeout. The pending file is
                // cleared and the current stream, if any, is replayed instead.
                if (!file.exists() || file.length() <= 0L) {
                    controller.pendingFile.value = null
                    val replay = controller.currentStream
                    if (replay != null) { controller.pendingSource = null; controller.play(replay) }
                } else {
                    val uri = Uri.fromFile(file)
                    // The file is wrapped as a file URI, turned into a media source by the
                    // controller, and playback starts once the player is prepared.
                    player.setMediaSource(controller.buildMediaSource(uri))
                    player.prepare(); player.setPlayWhenReady(true)
                }
                return Unit
            }
            3 -> {
                val repository = captureB as TmdbCollectionRepository
                val source = captureC as TmdbCollectionSource
                val page = captureI
                // The language comes from the first value the settings flow emits, so this
                // suspends until settings are available.
                val apiLanguage = repository.settingsStore.settings.first().language
                // Only LIST and the COMPANY, NETWORK and DISCOVER types pass the page number;
                // collections, persons and directors load without it, and the branch result is
                // returned from invoke.
                return when (source.sourceType) {
                    TmdbCollectionSourceType.LIST -> repository.loadList(source, apiLanguage, page)
                    TmdbCollectionSourceType.COLLECTION -> repository.loadCollection(source, apiLanguage)
                    TmdbCollectionSourceType.PERSON,
                    TmdbCollectionSourceType.DIRECTOR -> repository.loadPerson(source, apiLanguage)
                    TmdbCollectionSourceType.COMPANY,
                    TmdbCollectionSourceType.NETWORK,
                    TmdbCollectionSourceType.DISCOVER -> repository.loadDiscover(source, apiLanguage, page)
                }
            }
            4 -> {
                val repository = captureA as TmdbRepository
                val tmdbId = captureI
                val first = captureB as String
                val second = captureC as String
                // The two strings are passed in capture order and the repository result is
                // returned as is.
                return repository.fetchDetails(tmdbId, first, second)
            }
            5 -> {
                val primary = captureB as FocusHandle
                val fallback = captureC as FocusHandle
                // A captured flag of 0 makes this job a no-op.
                if (captureI == 0) return Unit
                delay(40)
                // Fall back to the second target only when the first request throws.
                if (runCatching { primary.requestFocus() }.exceptionOrNull() != null) {
                    runCatching { fallback.requestFocus() }
                }
                return Unit
            }
            6 -> {
                val scroller = captureC as ListScroller
                val target = captureI
                val layout = scroller.currentLayout()
                val items = layout.visibleItems
                // With no laid-out items there is no range to compare against, so nothing scrolls.
                if (items.isEmpty()) return Unit
                val firstIndex = (items.first() as ItemMeasure).index
                val fullyVisible = items.count {
                    val info = it as ItemMeasure
                    info.offset >= 0 && info.offset + info.size <= layout.viewportEnd
                }
                // Example: visible indices 10 to 15 with five fully visible give lastIndex 14; a
                // target of 20 scrolls to 20 - 5 + 1 = 16, leaving 20 as the last fully visible
                // item, and a target of 8 scrolls to 8, putting it first.
                val lastIndex = (fullyVisible - 1).coerceAtLeast(0) + firstIndex
                // Scroll only when the target lies outside the fully visible range.
                if (target < firstIndex) {
                    scroller.scrollTo(target, 0)
                } else if (target > lastIndex) {
                    scroller.scrollTo((target - fullyVisible + 1).coerceAtLeast(0), 0)
                }
                return Unit
            }
            7 -> {
                val viewModel = captureA as StreamPickerViewModel
                val key = captureB as String
                val stream = captureC as StreamInfo
                val position = captureI
                // The saved entry holds the key, the chosen stream's id and the captured position.
                viewModel.historyStore.save(StreamHistoryEntry(key, stream.id, position))
                return Unit
            }
            8 -> {
                val loader = captureC as ConfigLoader
                // Holding the loader's mutex makes concurrent runs of this job load one after
                // another; the load result is returned.
                return loader.mutex.withLock { loader.load() }
            }
            9 -> {
                val focus = captureB as FocusHandle
                val flag = captureC as MutableState<Any?>
                // The flag must hold a Boolean; when it is false the job stops before any focus
                // attempt.
                if (!(flag.value as Boolean)) return Unit
                // After the first tryFocus, up to three more requests follow at 32 ms intervals,
                // and getOrDefault(false) counts an exception as a failed request.
                var focused = tryFocus(3, focus)
                var attempts = 0
                while (!focused && attempts < 3) {
                    delay(32)
                    focused = runCatching { focus.requestFocus() }.getOrDefault(false)
                    attempts++
                }
                if (!focused) return Unit
                // Once focus succeeds, one more request is made 48 ms later and its outcome,
                // including any exception, is ignored.
                delay(48)
                runCatching { focus.requestFocus() }
                return Unit
            }
            10 -> {
                val target = captureB as CommentTarget
                val repository = captureC as TraktCommentsRepository
                val token = owner as String
                val page = captureI
                // Ordinal 0 loads movie comments, 1 show comments and 2 episode comments, all
                // sorted by likes with 100 per page; the token is the invoke argument.
                return when (target.type.ordinal) {
                    0 -> repository.api.getMovieComments(token, target.id, "likes", page, 100)
                    1 -> repository.api.getShowComments(token, target.id, "likes", page, 100)
                    2 -> {
                        // Episode comments need both season and episode, and a missing one throws
                        // IllegalStateException out of invoke.
                        val season = target.season
                            ?: throw IllegalStateException("Missing episode season for Trakt comments")
                        val episode = target.episode
                            ?: throw IllegalStateException("Missing episode number for Trakt comments")
                        repository.api.getEpisodeComments(token, target.id, season, episode, "likes", page, 100)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val repository = captureB as TraktCommentsRepository
                val tmdbId = captureI
                // Looks up the Trakt item for a TMDB id, sent as a string, with the type taken
                // from the captured MediaKind; kind 12 does the same with a ScrobbleKind.
                return repository.api.searchById(owner as String, "tmdb", tmdbId.toString(), (captureC as MediaKind).traktType)
            }
            12 -> {
                val repository = captureB as TraktSyncRepository
                val tmdbId = captureI
                return repository.api.searchById(owner as String, "tmdb", tmdbId.toString(), (captureC as ScrobbleKind).apiType)
            }
            13 -> {
                val repository = captureA as WatchProgressRepository
                val key = captureB as String
                val progress = captureC as WatchProgress
                val profileId = captureI
                // On a failed push the error is logged and retainPending is called for the
                // profile, while success does nothing further; either way the job returns Unit, so
                // the caller never sees the failure.
                repository.syncService.pushProgress(key, progress, profileId).onFailure {
                    Log.w("WatchProgressRepo", "Failed single progress push; pending mutation retained", it)
                    repository.retainPending(profileId)
                }
                return Unit
            }
            14 -> {
                val viewModel = captureC as PersonDetailViewModel
                val context = viewModel.context
                val preferences = viewModel.preferences
                val uiState = viewModel.uiState
                try {
                    val repository = viewModel.tmdbMetadataService
                    val personId = viewModel.personId
                    val fromCrew = viewModel.preferCrew
                    val language = viewModel.tmdbSettingsDataStore.settings.first().language
                    // The detail load runs on the repository's own dispatcher.
                    val person = withContext(repository.dispatcher) {
                        repository.loadPersonDetail(language, personId, fromCrew)
                    }
                    // A null person becomes an error state whose message names the person, and the
                    // job returns before any filtering.
                    if (person == null) {
                        val message = context.getString(
                            com.sysalin.livetv.R.string.cast_error_load_details_for,
                            viewModel.personName
                        )
                        uiState.value = DetailError(message)
                        return Unit
                    }
                    val filterMode = preferences.contentFilterMode.first()
                    val filterSet = preferences.contentFilterSet.first()
                    val filter = resolveContentFilter(filterMode, FilterScope.DETAILS, filterSet)
                    // A blank filter leaves the person unchanged; otherwise both credit lists are
                    // replaced by the result of a_2.R given the filter and that list.
                    val detail = if (filter.isNotBlank()) {
                        person.copy(
                            movieCredits = a_2.R(filter, person.movieCredits),
                            tvCredits = a_2.R(filter, person.tvCredits)
                        )
                    } else person
                    uiState.value = DetailLoaded(detail)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Other failures show their own message, or the generic unknown-error string
                    // when the message is null.
                    val message = e.message ?: context.getString(com.sysalin.livetv.R.string.error_unknown)
                    uiState.value = DetailError(message)
                }
                return Unit
            }
            15 -> {
                val viewModel = captureC as CollectionsViewModel
                val index = captureI
                // Moves the collection at index one place up: with [a, b, c, d] and index 2,
                // removing c gives [a, b, d] and inserting at 1 gives [a, c, b, d]. index must be
                // at least 1 and inside the list, since both list calls use positions directly.
                val list = viewModel.state.value.collections.toMutableList()
                val item = list.removeAt(index)
                list.add(index - 1, item)
                // The new order is saved before listeners are notified, so anything reacting to
                // the event reads the saved order.
                viewModel.store.saveAll(list)
                viewModel.events.notifyChanged()
                return Unit
            }
            16 -> {
                val count = captureI
                val pendingIndex = captureA as Int?
                val focus = captureB as FocusHandle
                val flag = captureC as MutableState<Any?>
                // Nothing happens without items or without a pending index; the index is only
                // checked for null and is not otherwise used.
                if (count <= 0 || pendingIndex == null) return Unit
                // The flag is true only while tryFocus(0, focus) runs and is set back to false
                // right after it.
                flag.value = true
                tryFocus(0, focus)
                flag.value = false
                return Unit
            }
            else -> {
                val rows = captureA as List<RowItem>
                val selectedId = captureB as String?
                val focus = captureC as FocusHandle
                val count = captureI
                // Focus is requested only when there are items and the non-blank selected id
                // matches the item id of some row.
                if (count > 0 && selectedId != null && selectedId.isNotBlank() && rows.any { it.item.id == selectedId }) {
                    tryFocus(0, focus)
                }
                return Unit
            }
        }
    }
}

package app.ui.library

import android.content.Context
import com.sysalin.tv.domain.model.WatchProgress
import app.library.ListSource
import app.library.SourceKey
import app.library.TrackedData
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ListMembershipChanges
import app.flow.LibraryRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.tmdb.TmdbIdService
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The poster options controller under the name the poster options screens use. */
typealias Recording = DetailRepository

/**
 * The poster options of a screen (long press on a poster): which item the menu is open for, and
 * whether that item is in the library and watched. Work runs in the scope of the screen's view
 * model, given with [attach].
 */
class DetailRepository(
    val context: Context,
    val libraryRepository: LibraryRepository,
    val watchProgressRepository: WatchProgressRepository,
    val listFlowSource: ListFlowSource,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val metaRepository: TmdbIdService,
) {
    val uiState = MutableStateFlow(CLOSED)
    val state: StateFlow<PosterOptionsState> = uiState.asStateFlow()

    /** The item the menu was last opened for. */
    val selectedItem = MutableStateFlow<MetaPreview?>(null)

    private var scope: CoroutineScope? = null

    /** The state and scope under the names ViewModelActionRef kinds 0 and 1 use. */
    val _uiState: MutableStateFlow<PosterOptionsState> get() = uiState
    val coroutineScope: CoroutineScope? get() = scope

    /** The menu's item as a library entry (kind 0 saves it). */
    val pendingEntry: LibraryEntryInput? get() = uiState.value.target?.let { entryInput(it, uiState.value.addonBaseUrl) }

    /** The picker's lists while the removal confirmation is asked (kind 0 saves them, kind 1 drops them). */
    var pendingActionKey: ListMembershipChanges? = null
    private var loadJob: Job? = null

    fun attach(scope: CoroutineScope) {
        this.scope = scope
    }

    /**
     * Opens the menu for [preview] from the addon at [baseUrl] and loads its library and watched
     * state; a lookup that fails counts as false. Series types (series, tv, anime) are watched when
     * the series is in the watched series set, other types when their progress is watched through.
     */
    fun show(preview: MetaPreview, baseUrl: String? = null) {
        selectedItem.value = preview
        uiState.value = CLOSED.copy(
            target = preview,
            originalItemId = preview.id,
            addonBaseUrl = baseUrl.orEmpty(),
            isLibraryPending = true,
            isWatchedPending = true,
        )
        val scope = scope ?: return
        loadJob?.cancel()
        loadJob = scope.launch {
            val isInLibrary = runCatching { libraryRepository.isInLibrary(preview.id, preview.apiType).first() }.getOrDefault(false)
            val isSeries = preview.apiType.equals("series", ignoreCase = true) ||
                preview.apiType.equals("tv", ignoreCase = true) ||
                preview.apiType.equals("anime", ignoreCase = true)
            val isWatched = if (isSeries) {
                watchedSeriesStateHolder.isWatchedSeries(preview.id)
            } else {
                runCatching { watchProgressRepository.observeWatched(preview.id, preview.imdbId).first() }.getOrDefault(false)
            }
            val mode = runCatching { libraryRepository.sourceMode.first() }.getOrDefault(LibrarySourceMode.LOCAL)
            uiState.update { current ->
                if (current.target?.id != preview.id) current
                else current.copy(
                    isInLibrary = isInLibrary, isWatched = isWatched, isLibraryPending = false, isWatchedPending = false,
                    librarySourceMode = mode,
                )
            }
        }
    }

    /**
     * The menu's library button. With a tracking service's library the list picker opens on the
     * item's lists; the local library adds or removes the item at once (the library's own answer
     * wins, a failed toggle keeps the old state).
     */
    fun toggleLibrary(state: PosterOptionsState) {
        val target = state.target ?: return
        val scope = scope ?: return
        if (state.librarySourceMode != LibrarySourceMode.LOCAL) {
            uiState.update {
                it.copy(
                    listPickerActive = true,
                    listPickerTitle = target.name,
                    listPickerContentType = target.apiType,
                    listPickerMembership = mapOf(LOCAL_LIST_KEY to state.isInLibrary),
                    listPickerPending = true,
                    listPickerError = null,
                )
            }
            scope.launch {
                val snapshot = runCatching { libraryRepository.getListMembership(entryInput(target, state.addonBaseUrl)) }
                uiState.update {
                    if (it.target?.id != target.id || !it.listPickerActive) it
                    else snapshot.fold(
                        { found -> it.copy(listPickerMembership = it.listPickerMembership + found.listMembership, listPickerPending = false) },
                        { error -> it.copy(listPickerError = error.message ?: "The lists could not be loaded", listPickerPending = false) },
                    )
                }
            }
            return
        }
        val wasInLibrary = state.isInLibrary
        uiState.update { it.copy(isLibraryPending = true) }
        scope.launch {
            val toggled = runCatching { libraryRepository.toggleLibrary(entryInput(target, state.addonBaseUrl), emptySet()) }
            val inLibrary = runCatching { libraryRepository.isInLibrary(target.id, target.apiType).first() }
                .getOrDefault(if (toggled.isSuccess) !wasInLibrary else wasInLibrary)
            uiState.update { if (it.target?.id != target.id) it else it.copy(isInLibrary = inLibrary, isLibraryPending = false) }
        }
    }

    /**
     * The menu's watched button: a series ([isMovie] false) goes into or out of the watched series
     * set, a movie gets a watched-through progress entry (synced) or loses its progress. A failed
     * change puts the old state back.
     */
    fun toggleWatched(isMovie: Boolean) {
        val target = uiState.value.target ?: return
        val scope = scope ?: return
        val watched = uiState.value.isWatched
        uiState.update { it.copy(isWatched = !watched, isWatchedPending = true) }
        scope.launch {
            val result = runCatching {
                if (!isMovie) {
                    val current = watchedSeriesStateHolder.watchedKeysFlow.value
                    if (watched) watchedSeriesStateHolder.updateWatchedSeries(current - target.id, emptySet(), emptyMap())
                    else watchedSeriesStateHolder.updateWatchedSeries(current, setOf(target.id), emptyMap())
                } else if (watched) {
                    val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
                    watchProgressRepository.removeProgress(target.id, (component.provider64.get() as ProfileManager).activeProfileId.value)
                } else {
                    watchProgressRepository.upsert(
                        WatchProgress(
                            contentId = target.id, contentType = target.apiType, name = target.name, poster = target.poster,
                            backdrop = target.background, logo = target.logo, videoId = target.id, position = 1L, duration = 1L,
                            lastWatched = System.currentTimeMillis(),
                        ),
                        null, true,
                    )
                }
            }
            uiState.update {
                if (it.target?.id != target.id) it
                else it.copy(isWatched = if (result.isSuccess) !watched else watched, isWatchedPending = false)
            }
        }
    }

    /** The list picker's row for [tab]: the item goes on or off that list when the picker is saved. */
    fun toggleListMembership(tab: LibraryListTab) {
        uiState.update { it.copy(listPickerMembership = it.listPickerMembership + (tab.key to (it.listPickerMembership[tab.key] != true))) }
    }

    /**
     * Saves the picked lists. Taking the item off every list while tracking services are connected
     * asks first (the removal confirmation names them); otherwise the lists are saved at once.
     */
    fun saveListPicker() {
        val state = uiState.value
        val scope = scope ?: return
        if (state.target == null) return dismissListPicker()
        val removesEverything = state.isInLibrary && state.listPickerMembership.values.none { it }
        if (removesEverything) {
            scope.launch {
                val connected = runCatching { libraryRepository.connectedSources.first() }.getOrDefault(emptyList())
                if (connected.isEmpty()) saveMembership(emptySet())
                else {
                    pendingActionKey = ListMembershipChanges(state.listPickerMembership)
                    uiState.update { it.copy(removalConfirmations = connected.map(::listSource)) }
                }
            }
            return
        }
        scope.launch { saveMembership(emptySet()) }
    }

    /** The removal was confirmed: the lists are saved with the named services' data dropped too. */
    fun confirmRemoval() {
        val confirmed = uiState.value.removalConfirmations.mapTo(LinkedHashSet()) { it.key }
        uiState.update { it.copy(removalConfirmations = emptyList()) }
        scope?.launch { saveMembership(confirmed) }
    }

    /** The removal was called off: the picker stays open as it was. */
    fun dismissRemoval() {
        uiState.update { it.copy(removalConfirmations = emptyList()) }
    }

    fun dismissListPicker() {
        uiState.update { it.copy(listPickerActive = false, listPickerPending = false, listPickerError = null, removalConfirmations = emptyList()) }
    }

    /** Applies the picker's lists; a failed save keeps the picker open with the error. */
    private suspend fun saveMembership(confirmedSources: Set<SourceKey>) {
        val state = uiState.value
        val target = state.target ?: return
        saveMembership(entryInput(target, state.addonBaseUrl), ListMembershipChanges(state.listPickerMembership), confirmedSources)
    }

    /** The confirmed removal (ViewModelActionRef kind 0): [changes] are saved with the [targets]' data dropped too. */
    suspend fun applyRemoval(entry: LibraryEntryInput, changes: ListMembershipChanges, targets: List<ListSource>) {
        pendingActionKey = null
        uiState.update { it.copy(removalConfirmations = emptyList()) }
        saveMembership(entry, changes, targets.mapTo(LinkedHashSet()) { it.key })
    }

    private suspend fun saveMembership(entry: LibraryEntryInput, changes: ListMembershipChanges, confirmedSources: Set<SourceKey>) {
        uiState.update { it.copy(listPickerPending = true, listPickerError = null) }
        val saved = runCatching { libraryRepository.applyMembershipChanges(entry, changes, confirmedSources) }
        if (saved.isFailure) {
            uiState.update { it.copy(listPickerPending = false, listPickerError = saved.exceptionOrNull()?.message ?: "The lists could not be saved") }
            return
        }
        val inLibrary = runCatching { libraryRepository.isInLibrary(entry.itemId, entry.itemType).first() }
            .getOrDefault(changes.desiredMembership.values.any { it })
        uiState.update { if (it.target?.id != entry.itemId) it else it.copy(isInLibrary = inLibrary, listPickerActive = false, listPickerPending = false) }
    }

    /** A connected tracking service as the removal confirmation names it (its watched history and rating go too). */
    private fun listSource(key: SourceKey) = ListSource(
        key,
        context.getString(
            when (key) {
                SourceKey.TRAKT -> R.string.trakt_name
                SourceKey.IXRIVO -> R.string.ixrivo_name
                SourceKey.PRIVAVIA -> R.string.privavia_name
            }
        ),
        setOf(TrackedData.WATCHED_HISTORY, TrackedData.RATING),
    )

    /** The library entry of [item] from the addon at [addonBaseUrl]. */
    private fun entryInput(item: MetaPreview, addonBaseUrl: String) = LibraryEntryInput(
        itemId = item.id, itemType = item.apiType, title = item.name, poster = item.poster, posterShape = item.posterShape,
        background = item.background, description = item.description, releaseInfo = item.releaseInfo,
        imdbRating = item.imdbRating, genres = item.genres, addonBaseUrl = addonBaseUrl.ifBlank { null }, logo = item.logo,
    )

    /** A poster chosen for its options: the menu opens for it. */
    fun onItemSelected(preview: MetaPreview, baseUrl: String?) = show(preview, baseUrl)

    val watchlistRepository: LibraryRepository get() = libraryRepository
    val watchedRepository: WatchProgressRepository get() = watchProgressRepository
    val episodeSettings: DetailRepository get() = this
    /** The episodes' api key (flowEmitLambda case 10). Pick: none is set in the build, so it is blank. */
    val apiKey: kotlinx.coroutines.flow.Flow<String> get() = kotlinx.coroutines.flow.flowOf("")

    fun dismiss() {
        loadJob?.cancel()
        uiState.value = CLOSED
    }

    companion object {
        /** Pick: a series' episodes are available when the preview lists videos, or an api key and IMDb id can fetch them. */
        fun computeEpisodesAvailable(apiKey: String?, imdbId: String?, videos: List<com.sysalin.tv.domain.model.Video>): Boolean =
            videos.isNotEmpty() || (!apiKey.isNullOrBlank() && !imdbId.isNullOrBlank())

        /** The list picker's row for the app's own library. */
        const val LOCAL_LIST_KEY = "local"

        /** No menu open. */
        val CLOSED = PosterOptionsState(
            target = null,
            originalItemId = null,
            addonBaseUrl = "",
            isInLibrary = false,
            isWatched = false,
            isLibraryPending = false,
            isWatchedPending = false,
            librarySourceMode = LibrarySourceMode.LOCAL,
            libraryListTabs = emptyList(),
            listPickerActive = false,
            listPickerTitle = null,
            listPickerContentType = null,
            listPickerMembership = emptyMap(),
            listPickerPending = false,
            listPickerError = null,
            removalConfirmations = emptyList(),
        )
    }

    /** The preview the menu opens on; the build shows the one passed, as [show] does. */
    fun resolvePreview(item: MetaPreview): MetaPreview = item

    val watchedSeries: WatchedSeriesStateHolder get() = watchedSeriesStateHolder
}

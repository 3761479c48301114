package app.ui.library

import android.content.Context
import app.flow.LibraryRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.tmdb.MetaRepository2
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
    val metaRepository: MetaRepository2,
) {
    val uiState = MutableStateFlow(CLOSED)
    val state: StateFlow<PosterOptionsState> = uiState.asStateFlow()

    /** The item the menu was last opened for. */
    val selectedItem = MutableStateFlow<MetaPreview?>(null)

    private var scope: CoroutineScope? = null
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
            uiState.update { current ->
                if (current.target?.id != preview.id) current
                else current.copy(isInLibrary = isInLibrary, isWatched = isWatched, isLibraryPending = false, isWatchedPending = false)
            }
        }
    }

    /** A poster chosen for its options: the menu opens for it. */
    fun onItemSelected(preview: MetaPreview, baseUrl: String?) = show(preview, baseUrl)

    fun dismiss() {
        loadJob?.cancel()
        uiState.value = CLOSED
    }

    companion object {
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
}

/*
 * Holds the state of a person screen. It reads the person id, name and crew preference from saved
 * navigation arguments and exposes a load result, a selected set and a selected index as read-only
 * flows. Construction attaches posterOptions to the view-model scope and launches three
 * coroutines: a SuspendTask of kind 14 and two CollectLambda collectors. The collectors copy the
 * watch-progress set into selectedSet and the layout int preference into selectedIndex. All of
 * this work stops when viewModelScope is cancelled.
 */
package app.person

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.library.DetailRepository
import app.flow.WatchProgressRepository
import app.tmdb.MetaRepository
import app.profile.SuspendTask

class PersonViewModel(
    val context: Context,
    val tmdbMetadataService: MetaRepository,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val posterOptions: DetailRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing or non-numeric argument yields 0; for example "42" gives 42 and "abc" gives 0.
     */
    val personId: Int = savedStateHandle.get<String>("personId")?.toIntOrNull() ?: 0
    // Falls back to the raw value when it cannot be URL-decoded
    val personName: String = savedStateHandle.get<String>("personName").orEmpty().let { encoded ->
        runCatching { URLDecoder.decode(encoded, "UTF-8") }.getOrDefault(encoded)
    }
    /**
     * Defaults to false when the argument is absent.
     */
    val preferCrew: Boolean = savedStateHandle.get<Boolean>("preferCrew") ?: false

    /**
     * Readers see PrivaViaActivities until uiState is assigned.
     */
    val uiState = MutableStateFlow<PersonResult>(PrivaViaActivities)
    /**
     * Read-only view; writes go through uiState.
     */
    val uiStateFlow: StateFlow<PersonResult> = uiState.asStateFlow()

    /** The content filter settings the person load reads. */
    val preferences = cast.ContentFilterPreferences()

    /**
     * In the code shown, only StateCollector of kind 1 writes this set.
     */
    val selectedSet = MutableStateFlow<Set<String>>(emptySet())
    val selectedSetFlow: StateFlow<Set<String>> = selectedSet.asStateFlow()

    val progressFlow = watchedSeriesStateHolder.watchedKeysFlow

    /**
     * Holds 12 until the layout preference flow first emits.
     */
    val selectedIndex = MutableStateFlow(12)
    val selectedIndexFlow: StateFlow<Int> = selectedIndex.asStateFlow()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * after the flows that the launched coroutines write to.
     */
    init {
        posterOptions.attach(viewModelScope)
        viewModelScope.launch { SuspendTask(14, this@PersonViewModel)(this) }
        viewModelScope.launch { CollectLambda(this@PersonViewModel, 1).invoke() }
        viewModelScope.launch { CollectLambda(this@PersonViewModel, 0).invoke() }
    }
}

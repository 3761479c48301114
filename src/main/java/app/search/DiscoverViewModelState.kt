package app.search

import androidx.lifecycle.viewModelScope
import app.ui.library.DetailRepository
import java.util.WeakHashMap
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/*
 * The members the discover screen reads from its view model (the search view model), under the
 * screen's names.
 */

/** The poster options controller (long press on a poster). */
val SearchViewModel.detailsController: DetailRepository get() = detailRepository

/** The series watched through (their posters show the watched badge). */
val SearchViewModel.moreSources: StateFlow<Set<String>> get() = posterBadges

private val progressKeys = WeakHashMap<SearchViewModel, StateFlow<Set<String>>>()

/** Ids of the titles with watch progress (their posters show a progress bar); one flow per view model. */
val SearchViewModel.activeCues: StateFlow<Set<String>>
    get() = synchronized(progressKeys) {
        progressKeys.getOrPut(this) {
            posterProgress.map { it.keys }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
        }
    }

package app.profile

import app.library2.DataBundle
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * If a key appears twice, the later pair's value wins.
 */
private suspend fun FlowCollector<Any?>.emitMappedValues(values: Array<Pair<Any?, Any?>>) {
    emit(values.toMap())
}

/**
 * Positions must follow the order of the combined sources, 0 for source mode through 8 for sort
 * mode; any mismatch throws ClassCastException.
 */
private suspend fun FlowCollector<Any?>.emitLibraryState(values: Array<Any>) {
    emit(
        DataBundle(
            selectedSourceMode = values[0] as LibrarySourceMode,
            isSyncing = values[1] as Boolean,
            items = values[2] as List<LibraryEntry>,
            sourceLists = values[3] as List<LibraryListTab>,
            error = values[4] as String?,
            authState = values[5] as AuthState,
            showTraktUnwatchedOnly = values[6] as Boolean,
            traktSelectedListKey = values[7] as String?,
            traktSortMode = values[8] as String?,
        ),
    )
}

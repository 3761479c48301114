// Stand-in for a shortened comparator class that shares one body among several sorts; kind picks the sort.
package io.sentry.android.replay

import app.library.LibraryUiState
import app.playback2.SortComparator
import com.sysalin.tv.data.remote.api.TmdbCollectionPart

class h_2(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // Newest watched first, as the merged progress list is sorted after its metadata is applied.
        21 -> SortComparator(11).compare(a, b)
        // Progress providers by their service's order (SourceKey), as the restore starts them.
        20 -> compareValues((a as LibraryUiState.Provider).sourceKey, (b as LibraryUiState.Provider).sourceKey)
        // A TMDB collection's parts by release date, undated last.
        15 -> compareValues((a as TmdbCollectionPart).releaseDate?.takeIf(String::isNotBlank) ?: "9999",
            (b as TmdbCollectionPart).releaseDate?.takeIf(String::isNotBlank) ?: "9999")
        else -> throw IllegalArgumentException("kind $kind")
    }
}

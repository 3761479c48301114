package app.library

import com.sysalin.tv.domain.model.LibraryEntry

/** An ordering of the library; [sortValue] is what an entry sorts by (when it was listed). */
class LibraryOrdering {
    companion object {
        fun sortValue(entry: LibraryEntry): Long = entry.listedAt
    }
}

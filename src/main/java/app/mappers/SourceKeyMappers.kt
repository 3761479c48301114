package app.mappers

import app.library.SourceKey
import com.sysalin.tv.domain.model.LibrarySourceMode

/** The tracking service a library source mode reads from; null for the local library. */
fun LibrarySourceMode.toSourceKey(): SourceKey? = when (this) {
    LibrarySourceMode.LOCAL -> null
    LibrarySourceMode.TRAKT -> SourceKey.TRAKT
    LibrarySourceMode.IXRIVO -> SourceKey.IXRIVO
    LibrarySourceMode.PRIVAVIA -> SourceKey.PRIVAVIA
}

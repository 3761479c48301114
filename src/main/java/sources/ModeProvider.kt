package sources

import app.library.SourceKey
import app.mappers.toSourceKey
import com.sysalin.tv.domain.model.LibrarySourceMode

/** The tracking service behind a list-based library source, or null for the local library. */
fun LibrarySourceMode.toModeProvider(): SourceKey? = toSourceKey()

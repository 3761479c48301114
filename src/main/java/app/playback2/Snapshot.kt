package app.playback2

import com.sysalin.tv.domain.model.LibraryEntryInput

/** The Trakt lists' items as the app holds them, by list key ([TraktLibraryRepository.insert]/[TraktLibraryRepository.remove] give the next one). */
data class Snapshot(val lists: Map<String, List<LibraryEntryInput>> = emptyMap())

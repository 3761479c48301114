package app.sync

import app.flow.LibraryRepository
import app.progress.ProfileManager
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow

/** The home's library inputs (HomeSuspendLambda): the active profile's changes, the library's items and its source. */
class CardDataSource(private val profiles: ProfileManager, private val library: LibraryRepository) {
    fun profileChanges(): Flow<Int> = profiles.activeProfileId

    fun libraryItems(): Flow<List<Any?>> = library.libraryItems

    val modeFlow: Flow<LibrarySourceMode> get() = library.sourceMode
}

package app.sync

import app.playback2.LibraryRepository
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * The signed-in account's sync, run by MainActivity while it lives: each time the account is signed
 * in (a stored session at start, or a sign-in) the account's profiles are merged with the local ones
 * ([CloudSyncClient.runOnIo]), each profile's library is pulled and sent back ([LibrarySyncService]),
 * the library's changes are pushed from then on ([LibraryRepository.active]) and the startup sync of
 * the watched items runs ([SyncController.start]). Signed out, the library's changes stay local.
 */
object AccountSync {
    suspend fun follow(component: ServiceComponent) {
        (component.provider69.get() as AuthManager).authState.collectLatest { state ->
            val signedIn = state is AuthState.FullAccount
            (component.libraryRepositoryProvider.get() as LibraryRepository).active = signedIn
            if (!signedIn) return@collectLatest
            (component.provider70.get() as CloudSyncClient).runOnIo()
            val librarySync = component.provider118.get() as LibrarySyncService
            for (profile in (component.provider65.get() as ChannelOrderStore).profiles.first()) {
                librarySync.pullLibrary(profile.id)
                librarySync.pushLocalLibrary(profile.id)
            }
            SyncController.start(component.syncControllerProvider.get() as SyncController)
        }
    }
}

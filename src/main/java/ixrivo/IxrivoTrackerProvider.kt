/*
 * Registers Ixrivo as a library provider. It advertises a fixed capability set, returns the
 * scrobble adapter as its step handler, and publishes whether the user is signed in. That flag
 * comes from the auth repository's state and is held in a StateFlow that this instance owns.
 */
package ixrivo

import app.library.ProviderCapability
import app.library.ProviderDescriptor
import app.library.ProviderHandle
import app.library.ProviderStep
import app.library.SourceKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class IxrivoTrackerProvider(
    authRepository: IxrivoAuthRepository,
    private val scrobbler: IxrivoScrobbleAdapter,
) : ProviderHandle {
    /**
     * This capability set is what callers see for Ixrivo, and the auth flag is exposed through
     * state.
     */
    private val descriptor = ProviderDescriptor(
        key = SourceKey.IXRIVO,
        displayName = "Ixrivo",
        capabilities = setOf(
            ProviderCapability.AUTHENTICATION,
            ProviderCapability.LIBRARY_READ,
            ProviderCapability.LIBRARY_WRITE,
            ProviderCapability.WATCHED_READ,
            ProviderCapability.WATCHED_WRITE,
            ProviderCapability.PROGRESS_READ,
            ProviderCapability.PROGRESS_WRITE,
            ProviderCapability.SCROBBLE,
        ),
    )
    /**
     * The SupervisorJob stops a failing child from cancelling the rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Eager sharing starts collecting at construction and is seeded with the current flag, so
     * getState has a value before anyone subscribes.
     */
    private val authState = authRepository.state
        .map { it.isAuthenticated }
        .stateIn(scope, SharingStarted.Eagerly, authRepository.state.value.isAuthenticated)

    override fun getHandler(): ProviderStep
        = scrobbler

    override fun getState(): StateFlow<Boolean>
        = authState

    override fun getDescriptor(): ProviderDescriptor = descriptor
}

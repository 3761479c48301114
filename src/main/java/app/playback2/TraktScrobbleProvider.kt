/*
 * Presents Trakt as a library provider: a fixed descriptor listing its capabilities, a StateFlow
 * of whether authDataStore reports authentication, and the scrobbler repository as its handler.
 */
package app.playback2

import app.dispatch2.StringResources
import app.library.ProviderCapability
import app.library.ProviderDescriptor
import app.library.ProviderHandle
import app.library.ProviderStep
import app.library.SourceKey
import com.sysalin.tv.data.local.PerformanceSettings
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class TraktScrobbleProvider(
    authDataStore: PerformanceSettings,
    private val scrobbler: EpisodeSyncRepository
) : ProviderHandle {
    /**
     * Scope that collects the authentication flow; with SupervisorJob, one failed child does not
     * cancel the others.
     */
    private val job = StringResources.createScope(SupervisorJob())
    private val descriptor = ProviderDescriptor(
        key = SourceKey.TRAKT,
        displayName = "Trakt",
        capabilities = setOf(
            ProviderCapability.AUTHENTICATION,
            ProviderCapability.LIBRARY_READ,
            ProviderCapability.LIBRARY_WRITE,
            ProviderCapability.WATCHED_READ,
            ProviderCapability.WATCHED_WRITE,
            ProviderCapability.PROGRESS_READ,
            ProviderCapability.PROGRESS_WRITE,
            ProviderCapability.SCROBBLE,
            ProviderCapability.COMMENTS,
            ProviderCapability.RECOMMENDATIONS
        )
    )
    /**
     * Collection starts eagerly at construction, so getState reads false until the store's first
     * value arrives and the latest value after that.
     */
    private val state = authDataStore.isAuthenticated.stateIn(job, SharingStarted.Eagerly, false)
    /**
     * Returns the same scrobbler instance on every read; getHandler goes through it.
     */
    val syncHandler: ProviderStep
        get() = scrobbler

    override fun getDescriptor(): ProviderDescriptor = descriptor

    override fun getState(): StateFlow<Boolean> = state

    override fun getHandler(): ProviderStep = syncHandler
}

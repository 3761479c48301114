/*
 * Wraps UpdateBanner as a function value of type (a0_2, n_2, Int) -> Unit. With a null update it
 * only calls d0 and p(false) on the composer. Otherwise it obtains a release-notes callback tied
 * to visibilityState and passes it, with the stored state and callbacks, to UpdateBanner.
 */
package app.update.ui

import g1.i1_2
import g1.k0_2
import g1.m_2
import g1.n_2
import update.UpdateUiState
import update.model.DownloadRequest
import v.a0_2

class AnimatedUpdateBanner(
    @JvmField val update: DownloadRequest?,
    @JvmField val state: UpdateUiState,
    @JvmField val onDownload: () -> Unit,
    @JvmField val onInstall: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val visibilityState: i1_2<*>
) : (a0_2, n_2, Int) -> Unit {
    override fun invoke(scope: a0_2, composer: n_2, changed: Int) {
        val currentUpdate = update
        if (currentUpdate == null) {
            val composerImpl = composer as k0_2
            composerImpl.d0(-1661908480)
            composerImpl.p(false)
        } else {
            val composerImpl = composer as k0_2
            composerImpl.d0(-1661908479)
            var showReleaseNotes = composerImpl.R()
            // MutableStateAction is created only when R returns the m_2.a marker, and is then
            // given to o0; otherwise the object from R is used as the callback.
            if (showReleaseNotes === m_2.a) {
                showReleaseNotes = MutableStateAction(0, visibilityState)
                composerImpl.o0(showReleaseNotes)
            }
            @Suppress("UNCHECKED_CAST")
            val onShowReleaseNotes = showReleaseNotes as () -> Unit
            UpdateBanner(state, currentUpdate, onDownload, onInstall, onShowReleaseNotes, onDismiss, composer, 24576)
            composerImpl.p(false)
        }
    }
}

package app.player

import androidx.compose.runtime.DisposableEffectResult

/**
 * What EventMapper's kind 4 (a DisposableEffect body) hands back over [host]. Its callers only
 * build it; nothing they pass or read tells of work to do on dispose, so dispose does none.
 */
class PlayerShellGates(val host: PlayerHost, val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}

/*
 * Hands out the empty last-playback diagnostics as a default value.
 */
package app.diagnostics

import app.playback.LastPlaybackDiagnostics

object DiagnosticsDefaults {
    fun empty(): LastPlaybackDiagnostics = LastPlaybackDiagnostics.EMPTY
}

/*
 * Probe result pairing a URL with its loaded subtitle, which may be null.
 */
package app.alignment

internal data class CandidateLoaded(val url: String, val loaded: LoadedSubtitle?) : ProbeResult()

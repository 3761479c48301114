/*
 * Immutable pair of optional backdrop and logo strings, compared by value.
 */
package app.recording

data class RecordingArt(val backdrop: String?, val logo: String?)

/*
 * Start time of one cue, with a duration only when given explicitly.
 */
package app.alignment

data class PendingIndexedCue(val startTimeMs: Long, val explicitDurationMs: Long?)

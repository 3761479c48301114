/*
 * Wraps a mutable list of pending cues so members can be added in place.
 */
package app.alignment

data class ReferenceTimingGroup(
    val members: MutableList<PendingIndexedCue>,
)

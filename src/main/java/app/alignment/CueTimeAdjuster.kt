/*
 * Turns a single 0xBB element into pending cues for selected tracks. TrackSectionRenderer collects
 * the element's time and its per-track positions. The time is scaled by offset through
 * MatroskaReader.scaleTimecode. Then each position whose track is in wantedIds adds one
 * PendingIndexedCue to that track's sink. If the time is missing or cannot be scaled, nothing is
 * added.
 */
package app.alignment

import kotlin.jvm.internal.Ref

class CueTimeAdjuster(
    val trackId: Int,
    val data: ByteArray,
    val offset: Long,
    val wantedIds: LinkedHashSet<Int>,
    val sinks: Map<Int, MutableList<PendingIndexedCue>>,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val cuePoint = o as AtomNode
        if (cuePoint.id != 0xBBL) return Unit
        val positionSize = cuePoint.readInt(trackId) ?: return Unit
        val timeRef = Ref.ObjectRef<Any?>()
        val positions = ArrayList<TrackPosition>()
        MatroskaReader.forEachChild(data, cuePoint.dataOffset, positionSize, TrackSectionRenderer(timeRef, data, positionSize, positions as ArrayList<Any?>))
        val time = timeRef.element as Long? ?: return Unit
        val timeMicros = MatroskaReader.scaleTimecode(time, offset) ?: return Unit
        for (position in positions) {
            if (position.trackNumber !in wantedIds) continue
            // The duration is null when it is absent, when it cannot be scaled, or when it scales
            // to zero or below.
            val end = position.durationTicks?.let { MatroskaReader.scaleTimecode(it.toLong(), offset) }?.takeIf { it > 0L }
            // A wanted track that has no sink in the map is skipped without an error.
            sinks[position.trackNumber]?.add(PendingIndexedCue(explicitDurationMs = end, startTimeMs = timeMicros))
        }
        return Unit
    }
}

package app.coroutines

/**
 * Holds the drag state of [pointerInput], its velocity tracker and a rolling
 * average over the last three deltas.
 */
class DragTracker(
    val pointerInput: f3_2
) {
    /**
     * Current velocity tracker instance.
     * Created on first drag start.
     */
    var velocityTracker: m0.v0_2? = null

    val velocityHistory = j1_2().apply { b = t.j0_2() }

    /**
     * Ring buffer of the last three deltas, averaged on each tracked move.
     */
    val velocityBuffer = c2_2().apply { b = t.f0_2() }

    var flingState: e1_2? = null

    var startState: d1_2? = null

    var dragState: g1_2? = null

    var dragEvent: f1_2? = null

    /**
     * The current state of this drag sequence.
     */
    var currentState: a.a_2? = null

    /**
     * Last observed position, unspecified until the first move.
     */
    var lastPosition: Long = 0x7FC000007FC00000L

    /**
     * Cumulative offset since tracking started. Used for velocity tracker.
     */
    var accumulatedOffset: Long = 0L

    var currentCounter: d4_2? = null

    /**
     * The existing start state object is reused when present. It is reset to NotInitialized with p
     * cleared.
     */
    fun resetState() {
        startState = (startState ?: d1_2()).apply {
            o = c1_2.NotInitialized
            p = false
        }
        currentState = startState
    }

    fun startFling(
        o: n2.c_2,
        p: Long,
        d4: d4_2
    ) {
        // The fling state is reused like the start state. The counter passed in is zeroed before
        // this becomes the current state.
        flingState = (flingState ?: e1_2()).apply {
            this.o = o
            this.p = p
        }
        d4.b = 0L
        currentState = flingState
    }

    fun startDragEvent(
        o: n2.c_2,
        p: Long,
        b: Long = 0L
    ) {
        // The event object is created once. o and p are overwritten right after, and q is cleared
        // on every call.
        val event = dragEvent ?: f1_2().apply {
            this.o = null
            this.p = Long.MAX_VALUE
            q = false
        }.also { dragEvent = it }
        event.o = o
        event.p = p
        val counter = currentCounter
        // The first call builds the counter from the orientation alone, so [b] takes effect only
        // on later calls.
        if (counter == null) {
            currentCounter = d4_2(pointerInput.y_3)
        } else {
            counter.c = pointerInput.y_3
            counter.b = b
        }
        event.q = false
        currentState = event
    }

    /**
     * Returns the velocity tracker or throws if it was not created yet.
     */
    fun requireVelocityTracker(): m0.v0_2 {
        return velocityTracker ?: throw IllegalArgumentException("Velocity Tracker not initialized.")
    }

    /**
     * Tracks a movement and, once the delta along the orientation exceeds 2,
     * reports the average of the recent deltas.
     */
    fun trackVelocity(event: n2.c_2, time: n2.b_2, start: Long) {
        val currentPos = w2.m_2.f(pointerInput).O(0L)
        // The offset accumulates only once a previous position exists and the position has
        // actually changed.
        if (!c2.b_2.b(lastPosition, 0x7FC000007FC00000L) && !c2.b_2.b(currentPos, lastPosition)) {
            accumulatedOffset = c2.b_2.e(
                accumulatedOffset,
                c2.b_2.d(currentPos, lastPosition)
            )
        }
        lastPosition = currentPos

        // This throws if the orientation is null.
        val orientation = pointerInput.y_3!!
        // Packed offset: high 32 bits hold x, low 32 bits hold y.
        val axisDelta = if (orientation == d2_2.Vertical) start and 0xFFFFFFFFL else start shr 32
        // The threshold of 2 applies only to the axis chosen by the orientation: y when vertical,
        // x otherwise.
        if (Math.abs(Float.fromBits(axisDelta.toInt())) > 2.0f) {
            c7.a_2.e(
                requireVelocityTracker(),
                event,
                pointerInput.y_3,
                time,
                velocityHistory,
                accumulatedOffset
            )

            val deltas = velocityBuffer.b
            val size = deltas.b
            if (size == 3) {
                // Buffer is full: overwrite the entry at the current index.
                val index = velocityBuffer.a
                velocityBuffer.a = index + 1
                // The index is checked before it is written.
                if (index < 0 || index >= size) {
                    u.a_2.d("Index must be between 0 and size")
                }
                deltas.a[index] = start
            } else {
                deltas.a(start)
            }
            // The write index wraps after three writes: 0, 1, 2, then back to 0.
            if (velocityBuffer.a == 3) {
                velocityBuffer.a = 0
            }

            val content = deltas.a
            val count = deltas.b
            var sumX = 0.0f
            for (i in 0 until count) {
                sumX += Float.fromBits((content[i] shr 32).toInt())
            }
            // count is at least 1 here because an entry was just stored. For example, x deltas of
            // 3, 6 and 9 average to 6.
            val averageX = sumX / count
            val content2 = deltas.a
            var sumY = 0.0f
            for (i in 0 until count) {
                sumY += Float.fromBits((content2[i] and 0xFFFFFFFFL).toInt())
            }
            val averageY = sumY / deltas.b
            // The averages are packed in the same layout as the deltas: x in the high 32 bits, y
            // in the low 32 bits.
            val average = (averageX.toRawBits().toLong() shl 32) or
                (averageY.toRawBits().toLong() and 0xFFFFFFFFL)
            pointerInput.f1(c0_2(average, true))
        }
    }

    fun startDrag(o: n2.c_2, o2: n2.c_2, start: n2.b_2, oldTime: Long) {
        if (velocityTracker == null) {
            // The tracker is created lazily on the first drag start with argument 9, then reused
            // for later drags.
            velocityTracker = m0.v0_2(9)
        }
        accumulatedOffset = 0L
        c7.a_2.e(
            requireVelocityTracker(), o, pointerInput.y_3, start,
            velocityHistory, accumulatedOffset
        )
        val delta =
            c2.b_2.d(c7.a_2.u(o2, pointerInput.y_3, start), oldTime)
        lastPosition = w2.m_2.f(pointerInput).O(0L)
        pointerInput.f1(d0_2(delta))
        // Clearing the buffer and its index keeps averages from one drag out of the next.
        velocityBuffer.a = 0
        velocityBuffer.b.b = 0
    }

}

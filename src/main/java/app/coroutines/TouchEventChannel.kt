/*
 * Buffers pointer movement as negated packed offsets in an unbounded channel and replays it as
 * drag steps. sendEvents runs per pointer event and queues the first change's history and its
 * current offset. handleEvent takes one queued event and folds every other queued event into it.
 * It feeds each timestamp and axis value to the two trackers in e, then runs the block built by
 * g4_2 with the merged event. Finally it passes the trackers' velocity to the callback held in b.
 */
package app.coroutines

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class TouchEventChannel(
    n3: n3_2,
    b3: b3_2,
    c: t3.c_2,
) : z1_2(n3, b3, c) {
    var job: Job? = null

    /**
     * A capacity of Integer.MAX_VALUE makes this an unlimited channel, so trySend fails only once
     * the channel is closed.
     */
    val eventChannel: Channel<e4_2> = kotlinx.coroutines.channels.Channel(Integer.MAX_VALUE)

    suspend fun handleEvent(
        n3: n3_2,
        e4: e4_2,
    ) {
        val tracker: v0.m_2 = this.e
        val ref = Ref.ObjectRef<e4_2>()
        ref.element = e4

        val time: Long = e4.b
        val delta: Long = e4.a
        (tracker.c as r2.d_2).a(time, Float.fromBits((delta shr 32).toInt()))
        (tracker.e as r2.d_2).a(time, Float.fromBits((delta and 0xFFFFFFFFL).toInt()))

        // Merge any queued events into the current one.
        val pending = lastEvent(eventChannel)
        if (pending != null) {
            val pendingTime = pending.b
            val pendingDelta = pending.a
            (tracker.c as r2.d_2).a(pendingTime, Float.fromBits((pendingDelta shr 32).toInt()))
            (tracker.e as r2.d_2).a(pendingTime, Float.fromBits((pendingDelta and 0xFFFFFFFFL).toInt()))
            // Both axis values of the pending event reach the trackers before merging, so the
            // velocity counts every drained event, not only the merged total.
            ref.element = ref.element.a(pending)
        }

        b(g4_2(this, n3, ref as Ref.ObjectRef<Any?>, null))

        val velocity = oa.j1_2.i(
            (tracker.c as r2.d_2).b(Float.MAX_VALUE),
            (tracker.e as r2.d_2).b(Float.MAX_VALUE)
        )
        (this.b as suspend (t3.r_2) -> Unit)(t3.r_2(velocity))
    }

    /**
     * Queues the negated offsets of the first change's history and of the change
     * itself. Returns `true` if anything was queued or [d] is set.
     */
    fun sendEvents(n: PointerEvent): Boolean {
        val w = n.a.firstOrNull() as PointerInputChange?
        var flag = false

        if (w != null) {
            val history = w.m ?: emptyList()
            val size = history.size
            val channel: Channel<e4_2> = this.eventChannel
            val logic: n3_2 = this.a

            for (i in 0 until size) {
                val change = history[i]
                // Flipping both sign bits negates the two packed floats.
                val delta = change.d xor (Long.MIN_VALUE or 0x80000000L)
                if (logic.i(logic.e(delta)) != 0.0f) {
                    // trySend runs before the or, so every nonzero step is queued even after flag
                    // is already true.
                    flag = channel.trySend(e4_2(delta, change.a, false)).isSuccess || flag
                }
            }

            val delta = w.l xor (Long.MIN_VALUE or 0x80000000L)
            val forceSend = n.f == 12

            // Steps whose length is zero are dropped unless forceSend is set.
            if (logic.i(logic.e(delta)) != 0.0f || forceSend) {
                flag = channel.trySend(e4_2(delta, w.b, forceSend)).isSuccess || flag
            }
        }

        return flag || d
    }

    companion object {
        /**
         * Combines the events read from [channel] into one, or returns `null`
         * if there are none.
         */
        @JvmStatic
        fun lastEvent(channel: Channel<e4_2>): e4_2? {
            val source = o1_2(channel, 1)
            var result: e4_2? = null
            for (event in sequence<e4_2>(b1(1, source, null))) {
                val previous = result
                // Events are folded left to right with a, which keeps channel order.
                result = if (previous != null) previous.a(event) else event
            }
            return result
        }
    }

}

// Stand-in for the UI toolkit (Compose foundation's mouse-wheel scrolling under shortened names), written for this
// project: n3_2 ScrollingLogic, z1_2 the wheel-scrolling node base, e4_2 a queued scroll delta, g4_2 the scroll
// block, o1_2 the channel poll and b1 the until-null sequence body that TouchEventChannel drains its queue with.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ReceiveChannel

/** ScrollingLogic: e reverses a packed offset when [reverse] is set, i reads its float along the axis. */
class n3_2(@JvmField val state: ScrollableState, @JvmField val vertical: Boolean, @JvmField val reverse: Boolean) {
    fun e(offset: Long): Long = if (reverse) offset xor (Long.MIN_VALUE or 0x80000000L) else offset
    fun i(offset: Long): Float = Float.fromBits((if (vertical) offset and 0xFFFFFFFFL else offset shr 32).toInt())
}

/** The stop callback, handed the fling velocity. */
typealias b3_2 = suspend (t3.r_2) -> Unit

/** The node base: a the logic, b the stop callback, c the density, d scrolling now, e the x (c) and y (e) trackers. */
abstract class z1_2(@JvmField val a: n3_2, @JvmField val b: b3_2, @JvmField val c: t3.c_2) {
    @JvmField var d: Boolean = false
    @JvmField val e: v0.m_2 = v0.m_2().also { it.c = r2.d_2(); it.e = r2.d_2() }

    /** Runs [block] as one user-input scroll of the logic's state, with [d] set meanwhile. */
    suspend fun b(block: g4_2) {
        d = true
        try { a.state.scroll(MutatePriority.UserInput) { block(this) } } finally { d = false }
    }
}

/** A queued delta: a the packed offset, b its time, c apply at once; a(other) adds two, keeping the later time. */
class e4_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean) {
    fun a(other: e4_2): e4_2 {
        val x = Float.fromBits((a shr 32).toInt()) + Float.fromBits((other.a shr 32).toInt())
        val y = Float.fromBits(a.toInt()) + Float.fromBits(other.a.toInt())
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        return e4_2(packed, maxOf(b, other.b), c || other.c)
    }
}

/** The scroll block: scrolls by the held event's delta along the logic's axis. */
class g4_2(
    @JvmField val owner: z1_2,
    @JvmField val logic: n3_2,
    @JvmField val event: Ref.ObjectRef<e4_2>,
    completion: Continuation<Any?>?,
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        scope.scrollBy(logic.i(logic.e(event.element.a)))
    }
}

/** Kind 1 (the only one any file passes): the channel's next queued element, null when none. */
class o1_2<T>(@JvmField val channel: ReceiveChannel<T>, @JvmField val kind: Int) : () -> T? {
    override fun invoke(): T? = channel.tryReceive().getOrNull()
}

/** Kind 1 (the only one any file passes): yields [source]'s values until it gives null. */
class b1<T>(@JvmField val kind: Int, @JvmField val source: () -> T?, completion: Continuation<Any?>?) :
    suspend (SequenceScope<T>) -> Unit {
    private val body: suspend SequenceScope<T>.() -> Unit = { while (true) yield(source() ?: break) }
    override suspend fun invoke(scope: SequenceScope<T>) = body(scope)
}

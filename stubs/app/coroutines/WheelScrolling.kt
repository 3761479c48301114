// Stand-in for the UI toolkit (Compose foundation's mouse-wheel scrolling under shortened names), written for this
// project: n3_2/SeriesFetchJob the ScrollingLogic, z1_2 the wheel-scrolling node base, e4_2/EventState a queued scroll
// delta, SeekScope the nested scroll scope, g4_2 the scroll block (the first-commit SeekSyncLambda), ChannelAwaitLambda
// the wait for the next delta, o1_2 the channel poll and b1 the until-null sequence body TouchEventChannel drains with.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

private fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * ScrollingLogic over [state]: an offset packs x in the upper and y in the lower 32 bits; the axis is y when [vertical];
 * [reverse] flips the direction. e/reverseOffset reverse an offset, i/offsetToAxis read its axis value, reverseAxis
 * reverses an axis value, axisToOffset makes an offset of one on the axis. Pick: onScrolled keeps the last consumed
 * value, since no file reads it.
 */
class SeriesFetchJob(@JvmField val state: ScrollableState, @JvmField val vertical: Boolean, @JvmField val reverse: Boolean) {
    @JvmField var lastScrolled: Float = 0f
    fun e(offset: Long): Long = if (reverse) offset xor (Long.MIN_VALUE or 0x80000000L) else offset
    fun i(offset: Long): Float = Float.fromBits((if (vertical) offset and 0xFFFFFFFFL else offset shr 32).toInt())
    fun reverseOffset(offset: Long): Long = e(offset)
    fun offsetToAxis(offset: Long): Float = i(offset)
    fun reverseAxis(value: Float): Float = if (reverse) -value else value
    fun axisToOffset(value: Float): Long = if (vertical) pack(0f, value) else pack(value, 0f)
    fun onScrolled(consumed: Float) { lastScrolled = consumed }
}
typealias n3_2 = SeriesFetchJob

/** The stop callback, handed the fling velocity. */
typealias b3_2 = suspend (t3.r_2) -> Unit

/** NestedScrollScope: scrollBy(source, offset) scrolls and hands back the consumed offset. */
interface SeekScope {
    fun scrollBy(source: Int, offset: Long): Long
}

/** The node base: a the logic, b the stop callback, c the density, d scrolling now, e the x (c) and y (e) trackers. */
abstract class z1_2(@JvmField val a: n3_2, @JvmField val b: b3_2, @JvmField val c: t3.c_2) {
    @JvmField var d: Boolean = false
    @JvmField val e: v0.m_2 = v0.m_2().also { it.c = r2.d_2(); it.e = r2.d_2() }

    /** Runs [block] in one user-input scroll of the logic's state, with [d] set meanwhile. */
    suspend fun b(block: g4_2) {
        d = true
        try {
            a.state.scroll(MutatePriority.UserInput) {
                val scroll = this
                val scope = object : SeekScope {
                    override fun scrollBy(source: Int, offset: Long): Long = a.axisToOffset(scroll.scrollBy(a.offsetToAxis(offset)))
                }
                suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(scope, it) }
            }
        } finally { d = false }
    }
}

/** A queued delta: a/offset the packed offset, b/timeMillis its time, c/isFinal apply at once; a/merge add two, keeping the later time. */
class EventState(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean) {
    val offset: Long get() = a
    val timeMillis: Long get() = b
    val isFinal: Boolean get() = c
    fun a(other: EventState): EventState = EventState(c2.b_2.e(a, other.a), maxOf(b, other.b), c || other.c)
    fun merge(other: EventState): EventState = a(other)
}
typealias e4_2 = EventState

typealias g4_2 = SeekSyncLambda

/** The wait for the channel's next delta. */
class ChannelAwaitLambda(@JvmField val channel: ReceiveChannel<EventState>, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = channel.receive()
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

// Stand-in for the UI toolkit (Jetpack Compose ui pointer input), written for this project. Nothing is laid
// out, so no pointer reaches a node by hit testing: a host or a test hands a PointerEvent to the
// PointerInputElement of a node's modifier chain (dispatch), and the element runs the handler given to
// Modifier.pointerInput as a coroutine (started on the first event) whose awaitPointerEvent() returns the
// events in the order they were dispatched. Changes are consumed as in Compose (consume / isConsumed).
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PointerId(val value: Long) {
    override fun equals(other: Any?) = other is PointerId && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "PointerId(value=$value)"
}

enum class PointerEventPass { Initial, Main, Final }

enum class PointerEventType { Unknown, Press, Release, Move, Enter, Exit, Scroll }

/** One pointer's state now and at the previous event. */
class PointerInputChange(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
) : input.EffectHandler, app.pointer.EffectHandler {
    var isConsumed: Boolean = false
        private set

    fun consume() { isConsumed = true }

    /** consume() under the name input.EffectHandler callers use. */
    override fun handle() = consume()

    /** consume() under the name app.pointer.EffectHandler callers use. */
    override fun release() = consume()

    /** The position packed as Compose packs an Offset (x bits high, y bits low), read as app.pointer.EffectHandler.timestamp. */
    override val timestamp: Long
        get() = (position.x.toRawBits().toLong() shl 32) or (position.y.toRawBits().toLong() and 0xFFFFFFFFL)

    override fun toString() = "PointerInputChange(id=${id.value}, position=$position, pressed=$pressed, previousPressed=$previousPressed)"

    /** Compiled-form reads (q2.w_2): b uptimeMillis, l the packed scroll delta, m the historical changes; the stand-in's events carry no scroll delta or history. */
    val b: Long get() = uptimeMillis
    /** d: pressed. */
    val d: Boolean get() = pressed
    val l: Long get() = 0L
    val m: List<HistoricalChange> get() = emptyList()
}

/** A change between two events (Compose's HistoricalChange in compiled form): a its uptime, d its packed offset. */
class HistoricalChange(@JvmField val a: Long, @JvmField val d: Long)

/** The changes of every pointer at one moment. */
class PointerEvent(val changes: List<PointerInputChange>, val type: PointerEventType = typeOf(changes)) {
    /** changes under its compiled-form name (q2.n_2.a); d is the type as one bit (1 shl ordinal: Press 0x2, Scroll 0x40). */
    val a: List<PointerInputChange> get() = changes
    val d: Int get() = 1 shl type.ordinal
    /** f: the event's classification code; the stand-in's events have none (0). */
    val f: Int get() = 0

    private companion object {
        fun typeOf(changes: List<PointerInputChange>): PointerEventType = when {
            changes.any { !it.previousPressed && it.pressed } -> PointerEventType.Press
            changes.any { it.previousPressed && !it.pressed } -> PointerEventType.Release
            else -> PointerEventType.Move
        }
    }
}

fun PointerInputChange.changedToDown(): Boolean = !isConsumed && !previousPressed && pressed
fun PointerInputChange.changedToDownIgnoreConsumed(): Boolean = !previousPressed && pressed
fun PointerInputChange.changedToUp(): Boolean = !isConsumed && previousPressed && !pressed
fun PointerInputChange.changedToUpIgnoreConsumed(): Boolean = previousPressed && !pressed
fun PointerInputChange.positionChange(): Offset = if (isConsumed) Offset.Zero else position - previousPosition
fun PointerInputChange.positionChanged(): Boolean = positionChange() != Offset.Zero

/** The scope a gesture reads events in. */
interface AwaitPointerEventScope : Density {
    /** b(scope): the scope's next event (awaitPointerEvent, compiled form q2.p0_2.b). */
    companion object {
        suspend fun b(scope: AwaitPointerEventScope): PointerEvent = scope.awaitPointerEvent()
    }
    val size: IntSize
    val currentEvent: PointerEvent
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T?
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T
    /** i: the continuation waiting for the next event (q2.p0_2.i); the stand-in waits on its channel, so none. */
    val i: kotlin.coroutines.Continuation<PointerEvent>? get() = null
}

/** The scope a pointerInput handler runs in. */
interface PointerInputScope : Density {
    val size: IntSize
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R
}

/** The handler Modifier.pointerInput runs. */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}

/** Runs awaitPointerEventScope blocks one gesture after another while the handler lasts. */
suspend fun PointerInputScope.awaitEachGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
    while (true) awaitPointerEventScope { block() }
}

suspend fun AwaitPointerEventScope.awaitFirstDown(requireUnconsumed: Boolean = true, pass: PointerEventPass = PointerEventPass.Main): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(pass)
        val down = event.changes.firstOrNull { if (requireUnconsumed) it.changedToDown() else it.changedToDownIgnoreConsumed() }
        if (down != null) return down
    }
}

/**
 * The element Modifier.pointerInput adds. dispatch(event) starts the handler on the first event (the
 * events are then read by awaitPointerEvent in order).
 */
class PointerInputElement(val keys: List<Any?>, val handler: PointerInputEventHandler) : w1.q_2.Element {
    private val events = Channel<PointerEvent>(Channel.UNLIMITED)
    private var job: Job? = null
    private val scope = HandlerScope()

    fun dispatch(event: PointerEvent) {
        if (job == null) job = CoroutineScope(Dispatchers.Unconfined).launch { with(handler) { scope.invoke() } }
        events.trySend(event)
    }

    /** Stops the handler (the node left the composition). */
    fun cancel() { job?.cancel(); job = null }

    private inner class HandlerScope : PointerInputScope, AwaitPointerEventScope, pointer.PointerScope {
        override val density: Float get() = 1f
        override val fontScale: Float get() = 1f
        override val size: IntSize = IntSize(0, 0)
        override var currentEvent: PointerEvent = PointerEvent(emptyList())
        override val owner: AwaitPointerEventScope get() = this
        override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R = block()
        override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent = events.receive().also { currentEvent = it }
        override suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T? =
            kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block() }
        override suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T =
            kotlinx.coroutines.withTimeout(timeMillis) { block() }
    }

    override fun toString() = "pointerInput$keys"
}

fun Modifier.pointerInput(key1: Any?, block: PointerInputEventHandler): w1.ModifierChain = this then PointerInputElement(listOf(key1), block)
fun Modifier.pointerInput(key1: Any?, key2: Any?, block: PointerInputEventHandler): w1.ModifierChain = this then PointerInputElement(listOf(key1, key2), block)
fun Modifier.pointerInput(vararg keys: Any?, block: PointerInputEventHandler): w1.ModifierChain = this then PointerInputElement(keys.toList(), block)

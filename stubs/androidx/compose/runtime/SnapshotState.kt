// Stand-in for the UI toolkit (Compose runtime), written for this project: observable state.
// No snapshot isolation: a state is a volatile field; reads during a composition are recorded and
// writes of a changed value recompose the compositions that read it and wake snapshotFlow.
package androidx.compose.runtime

import androidx.compose.runtime.internal.Compositions
import androidx.compose.runtime.internal.Current
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KProperty

/** Tells compositions and snapshotFlow collectors about state reads and writes. */
object StateObservation {
    private val writeListeners = CopyOnWriteArrayList<(Any) -> Unit>()
    private val readObservers = ThreadLocal<((Any) -> Unit)?>()

    @JvmStatic fun onRead(state: Any) {
        Current.composition.get()?.recordRead(state)
        readObservers.get()?.invoke(state)
    }

    @JvmStatic fun onWrite(state: Any) {
        for (c in Compositions.snapshot()) if (c.hasRead(state)) c.invalidate()
        for (l in writeListeners) l(state)
    }

    fun addWriteListener(l: (Any) -> Unit) { writeListeners.add(l) }
    fun removeWriteListener(l: (Any) -> Unit) { writeListeners.remove(l) }

    /** Runs block, calling onRead for each state it reads. */
    fun <T> observeReads(onRead: (Any) -> Unit, block: () -> T): T {
        val prev = readObservers.get()
        readObservers.set { s -> prev?.invoke(s); onRead(s) }
        try { return block() } finally { readObservers.set(prev) }
    }
}

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
    fun merge(previous: T, current: T, applied: T): T? = null
}

private object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
}
private object ReferentialEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a === b
}
private object NeverEqualPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = false
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = StructuralEqualityPolicy as SnapshotMutationPolicy<T>
@Suppress("UNCHECKED_CAST")
fun <T> referentialEqualityPolicy(): SnapshotMutationPolicy<T> = ReferentialEqualityPolicy as SnapshotMutationPolicy<T>
@Suppress("UNCHECKED_CAST")
fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = NeverEqualPolicy as SnapshotMutationPolicy<T>

/** The one MutableState implementation; it carries every name the files use for a MutableState. */
open class SnapshotMutableStateImpl<T>(
    value: T,
    val policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
) : MutableState<T>, g1.MutableState<T>, g1.StateHolder2<T>, g1.s1_2<T>, runtime.MutableState<T>, com.ui.runtime.StateCell<T>,
    runtime.MutableBooleanState<T>,
    runtime.StateHolder2<T>, app.runtime.MutableState<T>, app.runtime.StateHolder2<T> {
    @Volatile private var current: T = value

    override fun getValue(): T {
        StateObservation.onRead(this)
        return current
    }

    override fun setValue(value: T) {
        if (policy.equivalent(current, value)) return
        current = value
        StateObservation.onWrite(this)
    }

    override fun toString() = "MutableState(value=$current)"
}

/** The one MutableIntState implementation (g1.p1_2 and app.runtime.MutableIntState below it; mutableIntStateOf makes the last). */
open class SnapshotMutableIntStateImpl(value: Int) : g1.MutableIntState, runtime.MutableIntState, runtime.MutableIntValue {
    @Volatile private var current = value
    override fun h(): Int = intValue
    override fun i(value: Int) { intValue = value }
    override fun getIntValue(): Int { StateObservation.onRead(this); return current }
    override fun setIntValue(value: Int) {
        if (current == value) return
        current = value
        StateObservation.onWrite(this)
    }
    override fun toString() = "MutableIntState(value=$current)"
}

/** The one MutableLongState implementation (g1.q1_2 below it is what mutableLongStateOf makes). */
open class SnapshotMutableLongStateImpl(value: Long) : runtime.MutableLongState {
    @Volatile private var current = value
    override fun getLongValue(): Long { StateObservation.onRead(this); return current }
    override fun setLongValue(value: Long) {
        if (current == value) return
        current = value
        StateObservation.onWrite(this)
    }
    override fun toString() = "MutableLongState(value=$current)"
}

/** The one MutableFloatState implementation (g1.o1_2 is its shortened name). */
open class SnapshotMutableFloatStateImpl(value: Float) : MutableFloatState {
    @Volatile private var current = value
    override fun getFloatValue(): Float { StateObservation.onRead(this); return current }
    override fun setFloatValue(value: Float) {
        if (current == value) return
        current = value
        StateObservation.onWrite(this)
    }
    override fun toString() = "MutableFloatState(value=$current)"
}

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): SnapshotMutableStateImpl<T> =
    SnapshotMutableStateImpl(value, policy)

fun mutableIntStateOf(value: Int): app.runtime.MutableIntState = app.runtime.MutableIntState(value)
fun mutableLongStateOf(value: Long): g1.q1_2 = g1.q1_2(value)
fun mutableFloatStateOf(value: Float): g1.o1_2 = g1.o1_2(value)

/** A state whose value never changes. */
fun <T> mutableStateOfConstant(value: T): State<T> = SnapshotMutableStateImpl(value)

// Property delegates: `val x by state`, `var x by mutableState`.
operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) { this.value = value }
operator fun IntState.getValue(thisObj: Any?, property: KProperty<*>): Int = intValue
operator fun MutableIntState.setValue(thisObj: Any?, property: KProperty<*>, value: Int) { intValue = value }
operator fun LongState.getValue(thisObj: Any?, property: KProperty<*>): Long = longValue
operator fun MutableLongState.setValue(thisObj: Any?, property: KProperty<*>, value: Long) { longValue = value }
operator fun FloatState.getValue(thisObj: Any?, property: KProperty<*>): Float = floatValue
operator fun MutableFloatState.setValue(thisObj: Any?, property: KProperty<*>, value: Float) { floatValue = value }

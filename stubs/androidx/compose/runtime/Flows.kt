// Stand-in for the UI toolkit (Compose runtime), written for this project: states fed by flows and
// coroutines, derived states and flows of state reads.
package androidx.compose.runtime

import androidx.compose.runtime.internal.Current
import androidx.compose.runtime.internal.SlotComposer
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/** Receiver of a produceState producer. */
interface ProduceStateScope<T> : MutableState<T>, CoroutineScope {
    suspend fun awaitDispose(onDispose: () -> Unit): Nothing
}

private class ProduceStateScopeImpl<T>(state: MutableState<T>, override val coroutineContext: CoroutineContext) :
    ProduceStateScope<T>, MutableState<T> by state {
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            onDispose()
        }
    }
}

/** A state whose value producer sets; producer restarts when a key changes. */
fun <T> produceStateIn(composer: SlotComposer?, initialValue: T, keys: Array<out Any?>, producer: Any): SnapshotMutableStateImpl<T> {
    val state = rememberKeyed(composer, 0x9D0D, emptyArray()) { mutableStateOf(initialValue) }
    @Suppress("UNCHECKED_CAST")
    val p = producer as suspend ProduceStateScope<T>.() -> Unit
    launchedEffect(composer, keys, ProduceStateBlock(state, p))
    return state
}

private class ProduceStateBlock<T>(val state: MutableState<T>, val producer: suspend ProduceStateScope<T>.() -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProduceStateScopeImpl(state, scope.coroutineContext).producer()
    }
}

fun <T> produceState(initialValue: T, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(Current.composer.get(), initialValue, emptyArray(), producer)

fun <T> produceState(initialValue: T, key1: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(Current.composer.get(), initialValue, arrayOf(key1), producer)

fun <T> produceState(initialValue: T, key1: Any?, key2: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(Current.composer.get(), initialValue, arrayOf(key1, key2), producer)

fun <T> produceState(initialValue: T, key1: Any?, key2: Any?, key3: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(Current.composer.get(), initialValue, arrayOf(key1, key2, key3), producer)

fun <T> produceState(initialValue: T, vararg keys: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(Current.composer.get(), initialValue, keys, producer)

/** The latest value of a flow as a state (initial until the flow emits). */
fun <T> collectAsStateIn(composer: SlotComposer?, flow: Flow<T>, initial: T, context: CoroutineContext = EmptyCoroutineContext): SnapshotMutableStateImpl<T> =
    produceStateIn(composer, initial, arrayOf(flow, context), CollectBlock(flow, context))

private class CollectBlock<T>(val flow: Flow<T>, val context: CoroutineContext) : suspend (ProduceStateScope<T>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<T>) {
        if (context == EmptyCoroutineContext) flow.collect { scope.value = it }
        else withContext(context) { flow.collect { scope.value = it } }
    }
}

fun <T> StateFlow<T>.collectAsState(context: CoroutineContext = EmptyCoroutineContext): State<T> =
    collectAsStateIn(Current.composer.get(), this, value, context)

fun <T : R, R> Flow<T>.collectAsState(initial: R, context: CoroutineContext = EmptyCoroutineContext): State<R> =
    collectAsStateIn(Current.composer.get(), this, initial, context)

/** A state computed from other states on each read (so its reads are those of calculation). */
open class DerivedStateImpl<T>(private val policy: SnapshotMutationPolicy<T>?, private val calculation: () -> T) :
    app.runtime.DerivedState<T>, runtime.CacheEntry2<T> {
    // The calculation runs on every read and the policy is ignored. The library's derived state
    // caches its result and counts as changed only when that result differs; here the
    // calculation's own state reads are recorded on each read instead.
    override fun getValue(): T {
        StateObservation.onRead(this)
        return calculation()
    }

    override fun toString() = "DerivedState"
}

fun <T> derivedStateOf(calculation: () -> T): DerivedStateImpl<T> = DerivedStateImpl(null, calculation)

fun <T> derivedStateOf(policy: SnapshotMutationPolicy<T>, calculation: () -> T): DerivedStateImpl<T> =
    DerivedStateImpl(policy, calculation)

/** A flow of block's value: emits again whenever a state block read is written with a new value. */
fun <T> snapshotFlow(block: () -> T): Flow<T> = flow {
    val reads: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))
    val signal = Channel<Unit>(Channel.CONFLATED)
    val listener: (Any) -> Unit = { s -> if (reads.contains(s)) signal.trySend(Unit) }
    StateObservation.addWriteListener(listener)
    try {
        var last: Any? = NoValue
        while (true) {
            reads.clear()
            val v = StateObservation.observeReads({ reads.add(it) }, block)
            if (last === NoValue || last != v) {
                last = v
                emit(v)
            }
            signal.receive()
        }
    } finally {
        StateObservation.removeWriteListener(listener)
    }
}

private object NoValue

package app.profile

import app.library2.DataBundle
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * The combine step of [CombineFlow]: kind 0 emits the combined pairs as a map, any other kind the
 * library state.
 */
internal class LibraryStateCombiner(private val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    /** The form the compiled callers build it in (arity, kind, continuation), as [CombineFlow] does. */
    constructor(arity: Int, kind: Int, completion: kotlin.coroutines.Continuation<*>?) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, args: Any?) {
        if (kind == 0) collector.emitMappedValues(args as Array<Pair<Any?, Any?>>) else collector.emitLibraryState(args as Array<Any>)
    }
}

/**
 * If a key appears twice, the later pair's value wins.
 */
private suspend fun FlowCollector<Any?>.emitMappedValues(values: Array<Pair<Any?, Any?>>) {
    emit(values.toMap())
}

/**
 * Positions must follow the order of the combined sources, 0 for source mode through 8 for the
 * persisted type key; any mismatch throws ClassCastException.
 */
private suspend fun FlowCollector<Any?>.emitLibraryState(values: Array<Any>) {
    emit(
        DataBundle(
            sourceMode = values[0] as LibrarySourceMode,
            isSyncing = values[1] as Boolean,
            items = values[2] as List<LibraryEntry>,
            listTabs = values[3] as List<LibraryListTab>,
            persistedSortKey = values[4] as String?,
            authState = values[5] as AuthState,
            isTrackingAuthenticated = values[6] as Boolean,
            persistedListKey = values[7] as String?,
            persistedTypeKey = values[8] as String?,
        ),
    )
}

package app.sync

import app.flow.WatchProgressRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Shared flow transform; [kind] selects how the incoming value is turned into the emitted one. */
internal class ArrayFlowLambda(private val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
  /** The form the compiled callers build it in (arity, kind, continuation), as [CombinedFlow] does. */
  constructor(arity: Int, kind: Int, completion: kotlin.coroutines.Continuation<*>?) : this(kind)

  override suspend fun invoke(collector: FlowCollector<Any?>, args: Any?) {
    return when (kind) {
      // An empty array emits an empty string.
      0 -> collector.emit((args as Array<String>).joinToString("||"))
      // For duplicate keys, toMap keeps the last pair.
      1 -> collector.emit((args as Array<Pair<String, List<String>>>).toMap())
      2 -> collector.emit((args as Array<List<String>>).flatMapTo(ArrayList()) { it })
      3 -> {
        // With no repository, a single true is emitted, so downstream collectors still get a
        // value.
        val repo = args as WatchProgressRepository?
        val flow = repo?.observeHistory() ?: flowOf(true)
        collector.emitAll(flow)
      }
      else -> collector.emit((args as Array<Pair<String, List<String>>>).toMap())
    }
  }
}

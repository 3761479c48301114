package app.library

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The home's library observer's mapping of the library source (kind 3): whether a tracking service holds the library. */
@Suppress("UNUSED_PARAMETER")
class ProfileFlagMapper(arity: Int, private val kind: Int, completion: Continuation<*>?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, mode: Any?) = collector.emit(mode != LibrarySourceMode.LOCAL)
}

package app.ui3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The shared counter currentCount() shows: collected once per process from the application's
 * [CountEntryPoint] (started is set by the first screen that asks).
 */
object CountStore {
    @Volatile
    var started: Boolean = false

    val mutableCount = MutableStateFlow(0)

    val count: StateFlow<Int> get() = mutableCount
}

/** What the application hands the counter from (looked up through EntryPointAccessors). */
interface CountEntryPoint {
    fun countFlow(): Flow<Int>
}

/*
 * Calls collect on the given adapter with a null argument and returns.
 */
package app.ui.detail

import com.sysalin.tv.data.local.FlowCollectorAdapter

suspend fun localDataContinuation(caller: FlowCollectorAdapter): Unit {
    return caller.collect(null)
}

/*
 * Emits one null into the given collector and returns that call's result.
 */
package app.ui.detail

import kotlinx.coroutines.flow.FlowCollector

suspend fun actionContinuation(sub: FlowCollector<Any?>): Any? {
    return sub.emit(null)
}

/*
 * Keeps resume state for a suspending emit: invokeSuspend stores the incoming result, then emits
 * null through the collector.
 */
package app.ui.detail

import com.sysalin.tv.data.local.FlowTransformer

class EmitContinuation(val collector: FlowTransformer<*>) {
    var label: Int = 0
    var result: Any? = null
    var spilledA: Any? = null
    var spilledB: Any? = null
    var spilledC: Any? = null
    var spilledD: Any? = null

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        return this.collector.emit(null)
    }
}

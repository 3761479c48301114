package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/** A transformLatest step by [kind], run by the first-commit flowEmitLambda (kind 8: the profile's synced stores, combined, for each profile id). */
class FlowEmitLambda(private val kind: Int, private val target: Any?, continuation: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.flowEmitLambda(kind, target!!, value)
    }
}

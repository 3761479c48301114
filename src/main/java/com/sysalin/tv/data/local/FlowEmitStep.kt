package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/** A transformLatest step by [kind]; kind 8 (as flowEmitLambda's case 8) emits the profile's synced stores, combined, for each profile id. */
class FlowEmitLambda(private val kind: Int, private val target: Any?, continuation: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val sync = target as settings.SettingsSync
        val profileId = (value as Number).toInt()
        collector.emitAll(combine(sync.storeNames.map { sync.dataStoreFactory.getDataStore(profileId, it).data }) { it.toList() })
    }
}

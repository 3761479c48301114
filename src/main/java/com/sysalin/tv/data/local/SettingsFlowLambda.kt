package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Re-emits the anime-skip settings flow of the profile passed as value
class SettingsFlowLambda(
    private val owner: SettingsKeys,
    private val mode: Int,
) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val profileId = value as Int
        val data = owner.factory.forProfile(profileId, "animeskip_settings").data
        // The cache gets the inverted mode: 1 when mode is 0, otherwise 0.
        collector.emitAll(CleanedTitleCache(data, owner, if (mode == 0) 1 else 0))
    }
}

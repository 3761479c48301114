package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/** Collects a source's updates into [target], by [kind] (ActionSuspendLambda kinds 2, 6, 13, 16). */
class FlowCollectorAdapter2(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as settings.SettingsSync).push(value)
            // A profile switch: the fetched progress was the last profile's.
            6 -> (target as app.playback2.ProgressRepositoryImpl).fetchedProgress.value = emptyMap()
            // A profile switch: load that profile's snapshot.
            8 -> (target as ixrivo.CatalogSource).awaitReady()
            // Kind 0: the player store reads the active profile's store on each call, so nothing is kept.
            else -> Unit
        }
    }
}

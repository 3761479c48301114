package com.sysalin.tv.data.local

import app.playback2.AddonRepositoryImpl
import com.sysalin.tv.domain.model.Addon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the addons of the stored base URLs ([items]): the installed addon of each URL, switched on or off by [enabled]
 * (on when not listed), else a stand-in named from [names]; as the first commit's `SyncTask` kind 6 builds one.
 */
internal class TripleFlowLambda(
    private val items: List<*>,
    private val names: Map<*, *>,
    private val enabled: Map<*, *>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val repository: AddonRepositoryImpl,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val installed = repository.installedAddons.value
        collector.emit(items.map { url ->
            val baseUrl = (url as String).trimEnd('/')
            val on = enabled[baseUrl] as? Boolean ?: true
            installed.firstOrNull { it.baseUrl.trimEnd('/') == baseUrl }?.copy(enabled = on)
                ?: Addon(id = baseUrl, name = names[baseUrl] as? String ?: baseUrl, baseUrl = baseUrl, enabled = on)
        })
    }
}

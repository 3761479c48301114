package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation

/**
 * The default meta fetch of the live TV screen (LocalMetaFetch): it finds nothing and gives null. Built by
 * app.init.ServiceInitializer (variant 6) as `SubtitleLookupBlock(3, 1, null)`: an arity, a variant and a
 * continuation; only variant 1 is built.
 */
class SubtitleLookupBlock(
    private val arity: Int,
    private val variant: Int,
    private val completion: Continuation<Any?>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(channel: Any?, program: Any?): Any? = null
}

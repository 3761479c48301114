package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for the next discover page when the grid shows one of its last titles (within
 * [PREFETCH_DISTANCE] of the end) and a further page may be loaded.
 */
class LoadMoreTriggerEffect(
    private val id: Int,
    private val gridState: h0.c0_2,
    private val items: List<*>,
    private val onLoadMore: Function0<Unit>,
    continuation: Continuation<*>?,
    private val canLoadMore: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!canLoadMore || items.isEmpty()) return
        val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: gridState.firstVisibleItemIndex
        if (lastVisible >= items.size - PREFETCH_DISTANCE) onLoadMore()
    }

    private companion object {
        const val PREFETCH_DISTANCE = 6
    }
}

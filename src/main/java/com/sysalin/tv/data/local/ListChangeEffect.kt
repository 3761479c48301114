package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The discover grid's list changed (another catalog or genre, or titles removed): a focused index
 * that no longer exists moves to the last title, through a focus restore.
 */
class ListChangeEffect(
    private val items: List<*>,
    private val focusedIndex: g1.i1_2<*>,
    private val restoreIndex: g1.i1_2<*>,
    private val restoring: g1.i1_2<*>,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val focused = focusedIndex.value as Int? ?: return
        if (items.isEmpty() || focused < items.size) return
        val last = items.size - 1
        (focusedIndex as g1.i1_2<Any?>).value = last
        (restoreIndex as g1.i1_2<Any?>).value = last
        (restoring as g1.i1_2<Any?>).value = true
    }
}

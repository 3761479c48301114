package com.sysalin.tv.data.local

import kotlinx.coroutines.CoroutineScope

/** Background steps by kind: 2 renders a markdown block's text (as plain text). */
class LocalStoreAction(val kind: Int, val owner: Any?, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> (owner as markdown.MarkdownBlock).let { it.rendered = it.text.trim() }
        }
    }
}

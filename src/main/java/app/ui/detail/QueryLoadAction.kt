/*
 * Requests focus on source through RetryHelper.requestFocus(0, source) when text is present.
 */
package app.ui.detail

import kotlinx.coroutines.CoroutineScope
import retry.FocusRequester2
import kotlin.text.isBlank

internal class QueryLoadAction(
    private val text: String?,
    private val source: FocusRequester2,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null, empty and whitespace-only text all return before any focus request.
        val query = text ?: return
        if (query.isBlank()) return
        RetryHelper.requestFocus(0, source)
    }
}

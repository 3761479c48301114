/*
 * When invoked, this starts runSpeedTest in the given scope, but only for a signed-in snapshot
 * with no run active and a non-blank query. All the states are passed through to it unchanged.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.text.isBlank

internal class DeferredSyncAction(
    private val signedIn: Boolean,
    private val active: Boolean,
    private val query: String?,
    private val scope: CoroutineScope,
    private val headers: Map<String, String>,
    private val context: Context,
    private val label: String,
    private val onLoad: MutableState<String>,
    private val onSave: MutableState<String>,
    private val onError: MutableState<String>,
    private val onCancel: MutableState<String>,
    private val onRetry: MutableState<String>,
    private val onClear: MutableState<String>,
    private val onDone: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Both flags are fixed at construction, so the instance acts on the values it captured,
        // not on current ones.
        if (!signedIn || active) return
        // The null check lets query be passed as non-null inside the coroutine.
        if (query == null || query.isBlank()) return
        // invoke returns at once, and the run is tied to the lifetime of scope.
        scope.launch {
            runSpeedTest(query, headers, context, label, onLoad, onSave, onError, onCancel, onRetry, onClear, onDone)
        }
    }
}

/*
 * Resets state unless skipReset is set: variant 0 calls CombineHelper.reset, and any other variant
 * calls CacheTrimmer.trim with false.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.ui.detail.CacheTrimmer

class ResetStateJob(
    private val variant: Int,
    private val skipReset: Boolean,
    private val state: MutableState<Any?>,
) {
    suspend fun execute() {
        when {
            variant == 0 -> if (!skipReset) CombineHelper.reset(state)
            else -> if (!skipReset) CacheTrimmer.trim(state, false)
        }
    }
}

/*
 * Acts as a disposable-effect body that writes its float under its key into
 * SharedState.sharedInstance only when the stored entry differs, and registers an empty dispose
 * callback.
 */
package app.sidebar

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class FloatStoreEffect(
    private val key: String,
    private val value: Float
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val floats = SharedState.sharedInstance

        val current = floats[key]

        if (current != value) {
            floats[key] = value
        }

        return scope.onDispose { }
    }
}

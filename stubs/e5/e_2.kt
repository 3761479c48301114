// Stand-in for the UI toolkit (lifecycle-runtime-compose's LifecycleStartEffect in compiled form, e5.e_2.a),
// written for this project: the effect runs once per change of its two keys with the lifecycle owner (the
// local one when none is given); b(owner, scope, effects) is its inner effect, run once per owner and scope.
package e5

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.internal.invokeComposable
import androidx.lifecycle.LifecycleOwner

object e_2 {
    /** The same effect in source form (read in the running composition). */
    @JvmStatic
    @androidx.compose.runtime.Composable
    @Suppress("UNCHECKED_CAST")
    fun a(key1: Any?, key2: Any?, owner: LifecycleOwner?, effects: Function1<*, *>) {
        val lifecycleOwner = owner ?: g_2.a.current
        DisposableEffect(key1, key2) {
            (effects as Function1<Any?, Any?>).invoke(lifecycleOwner)
            onDispose { }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(key1: Any?, key2: Any?, owner: LifecycleOwner?, effects: Function1<*, *>, composer: Any?, changed: Int) =
        invokeComposable({
            val lifecycleOwner = owner ?: g_2.a.current
            DisposableEffect(key1, key2) {
                (effects as Function1<Any?, Any?>).invoke(lifecycleOwner)
                onDispose { }
            }
        }, composer as androidx.compose.runtime.internal.SlotComposer, changed)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(owner: LifecycleOwner, scope: f_2, effects: Function1<*, *>, composer: Any?, changed: Int) =
        invokeComposable({
            DisposableEffect(owner, scope) {
                (effects as Function1<Any?, Any?>).invoke(scope)
                onDispose { }
            }
        }, composer as androidx.compose.runtime.internal.SlotComposer, changed)
}

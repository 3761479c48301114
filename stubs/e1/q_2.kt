// Stand-in for the UI toolkit (a shrunk composable content lambda of Compose, compiled-form name e1.q_2),
// written for this project: q_2(kind, action) is content its callers wrap with q1.x_2.d; kind 1 (the settings
// empty state's action, app.ui.actions.ScreenContent 5) is a button running action.
package e1

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button

class q_2(@JvmField val kind: Int, @JvmField val action: Function0<*>) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        invokeComposable({ Button(onClick = { action.invoke() }) {} }, composer as androidx.compose.runtime.internal.SlotComposer, changed as Int)
    }
}

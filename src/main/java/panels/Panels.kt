package panels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** What a state panel shows (LambdaDispatcher kind 23). */
data class PanelState(val message: String)

object Panels {
    /** Two buttons (kind 22): the first calls [onPrimary], the second [onSecondary]. */
    @JvmStatic fun twoActionPanel(onPrimary: kotlin.jvm.functions.Function0<Unit>, onSecondary: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Row { Button(onClick = { onPrimary.invoke() }) { Text("OK") }; Button(onClick = { onSecondary.invoke() }) { Text("Cancel") } } }, composer, changed)
    }

    /** The state's message in [modifier] (kind 23). */
    @JvmStatic fun statePanel(state: PanelState, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        invokeComposable({ Box(modifier) { Text(state.message) } }, composer, changed)
    }
}

// Stand-in for the UI toolkit (R8's merged class h0.r_2, shortened name: navigation-compose's
// rememberNavController and the app-update prompt host in compiled form), written for this project.
// Q(keys, composer) keeps one NavHostController across recompositions; h(state, actions..., content,
// composer, changed) composes the content it hosts (the prompt itself draws nothing here).
package h0

import android.content.Context
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.ComposeNavHostController

object r_2 {
    @JvmStatic fun Q(keys: Array<Any?>, composer: SlotComposer): l5.n0_2 {
        val context = composer.consume(LocalContext) as Context
        val kept = composer.rememberedValue()
        if (kept is ComposeNavHostController) return kept
        val controller = ComposeNavHostController(context)
        composer.updateRememberedValue(controller)
        return controller
    }

    @JvmStatic fun h(state: Any?, a1: Function0<*>?, a2: Function0<*>?, a3: Function0<*>?, a4: Function0<*>?, a5: Function0<*>?,
                     a6: Function0<*>?, content: Any?, composer: SlotComposer, changed: Int) {
        invokeComposable(content, composer, 0)
    }
}

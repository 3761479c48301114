// Stand-in for the UI toolkit (lifecycle-viewmodel-compose's LocalViewModelStoreOwner.current in compiled
// form, shrunk name h5.a_2.a), written for this project: the owner being composed — the navigation
// back-stack entry NavHost provides as LocalLifecycleOwner, else the activity hosting the composition —
// or null when there is none (as in androidx.hilt.navigation.compose.currentViewModelStoreOwner).
package h5

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

object a_2 {
    /** The value ServiceProvider's default kinds read and discard. */
    @JvmField val a: Any? = null
    @JvmStatic fun a(composer: SlotComposer): ViewModelStoreOwner? {
        (composer.consume(LocalLifecycleOwner) as? ViewModelStoreOwner)?.let { return it }
        var context: Context? = composer.consume(LocalContext) as? Context
        while (context != null) {
            if (context is ViewModelStoreOwner) return context
            context = (context as? ContextWrapper)?.baseContext
        }
        return null
    }
}

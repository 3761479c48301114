/*
 * Draws a menu entry as a Box holding the given icon, composed through the caller's composer.
 */
package menu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable

object MenuItems {
    /** A menu entry showing [icon] (LambdaDispatcher kind 17). */
    @JvmStatic fun menuItem(navController: l5.n0_2, icon: q1.s_2, composer: g1.n_2, changed: Int) {
        // Only the outer call receives the caller's changed flags; the icon is invoked with 0.
        invokeComposable({ Box { invokeComposable(icon, currentComposer, 0) } }, composer, changed)
    }
}

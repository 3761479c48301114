/*
 * Draws one avatar choice as a button under the focus requester, showing its name with a check
 * while selected and handing the item to onSelect on click.
 */
package app.ui4

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

object SortOptions {
    /** An avatar choice (compiled form): its name on a button under [focus], ✓ while [selected], handing it to [onSelect]; restarted by app.player.ScreenLambda2 kind 7. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun AvatarOption(item: AvatarCatalogItem, selected: Boolean, focus: b2.z_2, other: b2.z_2, onSelect: Function1<*, *>, onFocus: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1e8d4b67)
        invokeComposable({
            // The whole catalog item is passed to onSelect, not its name.
            Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(item) }, modifier = w1.n_2.b.focusRequester(focus)) { Text(if (selected) "✓ ${item.name}" else item.name) }
        }, composer, changed)
        // The restart lambda keeps every argument and changed, so recomposition repeats this exact
        // call.
        composer.endRestartGroup()?.updateScope(
            app.player.ScreenLambda2(item, selected, focus, other, onSelect, onFocus, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

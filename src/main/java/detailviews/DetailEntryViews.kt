/*
 * Draws a detail entry as a TV button labelled with its title, composed through invokeComposable
 * with the caller's composer and changed flags.
 */
package detailviews

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import details.DetailEntry

object DetailEntryViews {
    /** The entry's card: its title; a click calls [onClick]. */
    @JvmStatic fun detailEntryCard(entry: DetailEntry, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(entry.title) } }, composer, changed)
    }
}

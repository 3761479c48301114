package app.rows

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** An action row keyed by [kind]; a click runs [action]. Kind 15 opens the catalog order, 16 the collections (the addon manager's list). */
class ActionItemContent(@JvmField val kind: Int, @JvmField val action: () -> Unit) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { action() }) { Text(if (kind == 15) "Catalog order" else "Collections") } }, composer, changed)
    }
}

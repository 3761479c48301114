package app.ui2

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/**
 * Item content of a keyed list (StateUpdater case 22 passes it with kind 2): the item at the
 * index, shown as its text. [kind] keeps the form of the call.
 */
class AmpDirection(@JvmField val items: List<Any?>, @JvmField val kind: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val item = items[(index as Number).toInt()]
        invokeComposable({ Text(text = item.toString()) }, composer as g1.n_2, (changed as Number).toInt())
    }
}

package app.addons.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.focus.FocusRequester2

/** The heading over the installed addons: [label]. [owner], [selection] and [listFocus] keep the form of the call. */
class CardBackground(
    @JvmField val owner: AddonRepository, @JvmField val selection: MutableState<*>, @JvmField val label: String,
    @JvmField val listFocus: FocusRequester2,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({ Text(label) }, composer, changed)
    }
}

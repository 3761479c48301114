package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** A list item showing [text] (kind 17: the import dialog's error line; pick: every kind is that text line). */
class ComposableSlot(private val text: String, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        invokeComposable({ Text(text) }, composer as g1.n_2, changed as Int)
}

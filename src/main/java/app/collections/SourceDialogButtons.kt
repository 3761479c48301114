package app.collections

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/**
 * The library grid's empty saved library (LazyContentLambda case 2, kind 2): says nothing is saved yet and how to
 * add a title. [state] is the library's UI state.
 */
class SourceDialogButtons(
    private val kind: Int,
    private val state: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Text("Nothing saved yet. Add a title to your library from its detail page.")
        }, composer as g1.n_2, 0)
        return Unit
    }
}

package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.library2.SourceMode

/** The library grid's title line (LazyContentLambda case 2): "Library", or "Cloud Library" in the cloud source mode. */
class LibraryTitleContent(
    private val kind: Int,
    private val sourceMode: g1.i1_2<*>,
    private val uiState: g1.i1_2<*>,
    private val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Text(if (sourceMode.value == SourceMode.Cloud) "Cloud Library" else "Library")
        }, composer as g1.n_2, 0)
        return Unit
    }
}

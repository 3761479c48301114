package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.collections.CollectionEditorUiState

/** The collection editor list's heading (LazyContentLambda case 1): the source being built and its builder mode. */
class ComposeLazyLambda(
    private val editorState: CollectionEditorUiState,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Text(editorState.tmdbTitleInput.ifEmpty { editorState.tmdbBuilderMode.name.lowercase().replace('_', ' ') })
        }, composer as g1.n_2, 0)
        return Unit
    }
}

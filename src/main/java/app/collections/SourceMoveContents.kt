package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.player.EditorButtonLambda
import com.sysalin.tv.domain.model.CollectionFolder

/** The source row's "move up" button content ([kind] 0): the first-commit up arrow (EditorButtonLambda 2, "Move up"), muted on the first source. */
class AddonSyncLambda(private val index: Int, private val kind: Int) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        EditorButtonLambda(index == 0, 2, 0).invoke(currentComposer, 0)
    }
}

/** The source row's "move down" button content: the first-commit MoveDownButtonContent ("Move down"), muted on the last source. */
class DurationChoiceLambda(private val index: Int, private val folder: CollectionFolder) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = with(MoveDownButtonContent(index, folder)) { scope.invoke() }
}

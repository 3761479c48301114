package focus

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** On leaving the grid, hands the grid's position and the last focused key to [onSave] (index, offset, key). */
@Suppress("UNUSED_PARAMETER")
class SaveGridFocusDisposable(
    private val onSave: Function3<Any?, Any?, Any?, Unit>, private val gridState: h0.c0_2, private val lastFocusedKey: g1.i1_2<String?>, kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = object : DisposableEffectResult {
        override fun dispose() = onSave(gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset, lastFocusedKey.value)
    }
}

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A placeholder item of a list ([LazyListContentLambda] adds five, columns 0 to 4): a full-width box filled with
 * [brush]. [column] keeps the form of the call (no file tells what differs).
 */
class ColumnItemContent(private val brush: d2.l0_2, private val column: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(Modifier.fillMaxWidth().background(brush))
    }
}

/** The coloured placeholder item of [LazyListContentLambda]: a full-width box in [color] (packed) under [brush]. */
class ColorItemContent(private val color: Long, private val brush: d2.l0_2) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(Modifier.fillMaxWidth().background(Color(color)).background(brush))
    }
}

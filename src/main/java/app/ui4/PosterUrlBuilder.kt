package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A placeholder cell of a row ([CardDrawLambda] cases 5 to 7 add five to a lazy row): a box filled with
 * [brush]. [variant] (0, 1 or 2) keeps the form of the call (no file tells what differs).
 */
class PosterUrlBuilder(private val brush: d2.l0_2, private val variant: Int) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        Box(Modifier.fillMaxSize().background(brush))
    }
}

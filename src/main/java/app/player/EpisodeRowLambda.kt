package app.player

import androidx.compose.runtime.Composable
import components.LoadingIndicator

/** The comments row's loading item (its list state is kept unused): the first-commit loading indicator. */
@Composable
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun EpisodeRowLambda(listState: Any?) = LoadingIndicator()

/** The episode menu's button content (kind 27): the [app.ui.detail.BadgeAction]'s label. */
class EpisodeRowLambda(private val value: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = androidx.compose.runtime.internal.invokeComposable({
        androidx.tv.material3.Text((value as app.ui.detail.BadgeAction).label)
    }, composer as g1.n_2, changed as Int)
}

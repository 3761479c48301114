package app.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.home.ModifierContentLambda

/** Detail pieces in compiled form, under the names their restart lambdas call. */
object DetailComponents {
    /** The detail page's placeholder while nothing is loaded: an empty box in [modifier]. Restart: [ModifierContentLambda] 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun DetailPlaceholder(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1a9c4e37)
        invokeComposable({ Box(modifier ?: Modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 1) as Function2<CompositionComposer, Int, Unit>)
    }

    /**
     * A rating badge: [label] and [rating] to one decimal, none while the rating is unknown; [highlighted] keeps the
     * form of the call (nothing is drawn). Restart: [app.search.SearchComposeLambda] 3.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun RatingBadge(label: String, rating: Double?, highlighted: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1a9c4e38)
        invokeComposable({ if (rating != null) Text("$label ${String.format(java.util.Locale.US, "%.1f", rating)}") }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.search.SearchComposeLambda(label, rating, highlighted, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

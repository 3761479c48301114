package app.browse

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.addons.AddonState
import app.search.SearchResultsLambda

/** Browse pieces in compiled form, under the names their restart lambdas call. */
object BrowseScreen {
    /**
     * The browse content: the loading indicator while [loading]; the state, addon, slots, callbacks, card size, flags
     * and maps keep the form of the call (nothing of the state is read). Restart: [SearchResultsLambda] 1.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun BrowseContent(
        state: BrowseState?, addon: AddonState?, header: Function3<*, *, *, *>?, footer: Function3<*, *, *, *>?,
        onAction: Function8<*, *, *, *, *, *, *, *, *>?, onItemClick: Function1<*, *>?, onSelect: Function1<*, *>?,
        onItemFocus: Function2<*, *, *>?, cardLayout: components.CardLayout?, loading: Boolean, columns: Int,
        showHeader: Boolean, showFooter: Boolean, extra: Map<*, *>?, labels: Map<*, *>?, composer: g1.n_2,
        changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x35a8c6d1)
        invokeComposable({ if (loading) components.LoadingIndicator() }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SearchResultsLambda(
                state, addon, header, footer, onAction, onItemClick, onSelect, onItemFocus, cardLayout, loading, columns,
                showHeader, showFooter, extra, labels, changed, changed1, defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

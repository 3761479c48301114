/*
 * Renders the upcoming row through CardRenderers.ContinueWatchingSection when Compose says its
 * inputs changed, and otherwise skips the group. On each run it remembers four values: a scroll
 * effect keyed on the item source, and three handler wrappers keyed on the menu callback, the
 * poster callback and the scroll state. It then hands the wrapped callbacks, the items and the
 * home state's progress, episode-info and card-style settings to the renderer. The four remembered
 * values occupy composer slots in a fixed order, so the sequence of rememberedValue calls must
 * stay the same on every recomposition.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.model.HomeSectionType
import app.sections.SectionItems
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle
import com.sysalin.livetv.R

/**
 * Composable body for the upcoming row, drawn as a continue-watching row. Each callback is wrapped in a remembered adapter
 * that is rebuilt only when that callback or state changes.
 */
class ContinueWatchingSection(
    private val indexState: MutableIntState,
    private val itemSource: g0.f0_2,
    private val homeState: HomeUiState,
    private val style: PosterCardStyle,
    private val onSelect: Function1<Any, Unit>,
    private val onItemMenu: Function3<Any?, Any?, Any?, Unit>,
    private val onPosterAction: Function4<Any?, Any?, Any?, Any?, Unit>,
    private val onFocus: Function1<String, Unit>,
    private val showTitles: Boolean,
    private val onRemove: Function1<String, Unit>,
    private val spacing: Float,
    private val scrollState: MutableIntState,
    private val progressMap: Map<String, Float>,
    private val focusedIndex: b2.z_2,
    private val expandedState: MutableState<Boolean?>
) : Function3<h0.n_2, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: h0.n_2, composer: Composer, flags: Int) {
        // With flags 16, (16 and 0x11) equals 16, so parametersChanged is false and the composer
        // may skip. With flags 17, the masked value is 17, so the body runs.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // The index is read here, before the effect, so this composition subscribes to
            // indexState and runs again when it changes.
            val index = indexState.value
            // Scroll effect is re-created whenever the list source changes
            val sourceChanged = composer.changed(itemSource)
            var scrollEffect = composer.rememberedValue()
            // Empty means the slot was never filled, which is the case on first composition.
            if (sourceChanged || scrollEffect == Composer.Empty) {
                scrollEffect = RowScrollEffect(indexState, itemSource, focusedIndex, null, 2)
                composer.updateRememberedValue(scrollEffect)
            }
            g1.e0_2.d(composer, index, scrollEffect as Function2<Any?, Any?, Any?>)
            val modifier = androidx.compose.foundation.layout.b_2.f(Modifier, 1.0f)
            // Both the continue-watching section picked from the catalog rows, under the section
            // settings, and the upcoming items are passed in here.
            val items = io.sentry.config.a_2.T(
                SectionItems.forSection(homeState.catalogRows, HomeSectionType.CONTINUE_WATCHING,
                    homeState.sectionSettings),
                homeState.upcomingItems)
            val title = t6.g_2.C(R.string.upcoming_section_title, composer)
            val itemMenuChanged = composer.changed(onItemMenu)
            var itemMenuHandler = composer.rememberedValue()
            if (itemMenuChanged || itemMenuHandler == Composer.Empty) {
                itemMenuHandler = ItemSelectHandler(3, onItemMenu)
                composer.updateRememberedValue(itemMenuHandler)
            }
            val posterActionChanged = composer.changed(onPosterAction)
            var posterActionHandler = composer.rememberedValue()
            if (posterActionChanged || posterActionHandler == Composer.Empty) {
                posterActionHandler = ClickHandler(2, onPosterAction)
                composer.updateRememberedValue(posterActionHandler)
            }
            // This wrapper is keyed only on scrollState, although it also captures expandedState.
            val scrollChanged = composer.changed(scrollState)
            var expandHandler = composer.rememberedValue()
            if (scrollChanged || expandHandler == Composer.Empty) {
                expandHandler = ExpandStateUpdater(0, expandedState, scrollState)
                composer.updateRememberedValue(expandHandler)
            }
            // Remembered values come back untyped, so each handler is cast to Function1 before
            // being passed on.
            CardRenderers.ContinueWatchingSection(
                items,
                onSelect,
                itemMenuHandler as Function1<Any?, Unit>,
                posterActionHandler as Function1<Any?, Unit>,
                onFocus,
                showTitles,
                onRemove,
                modifier,
                title,
                spacing,
                0,
                scrollState,
                progressMap,
                itemSource,
                expandHandler as Function1<Any?, Unit>,
                focusedIndex,
                homeState.showContinueWatchingProgress,
                homeState.showContinueWatchingEpisodeInfo,
                homeState.continueWatchingCardStyle,
                style.cornerRadius,
                style.width,
                style.height,
                composer,
                12582912,
                1024)
        } else {
            // Skipping leaves the previously emitted row in place.
            composer.skipToGroupEnd()
        }
    }
}

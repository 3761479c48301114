/*
 * Renders a continue-watching row when called with a composer and change bits. Each pass reads the
 * section's items, title and display flags from homeState. It wraps the caller's hero, select,
 * action and progress callbacks into one-argument handlers and passes them, with the layout
 * fields, to ContinueWatchingRow. The wrappers and a focus effect are remembered across passes, so
 * the fields they depend on decide when a new one is made.
 */
package app.home3

import app.model.HomeSectionType
import app.sections.SectionItems
import app.support.AppUtils
import app.ui.CallbackAdapter
import app.ui4.ContinueWatchingRow
import app.ui4.PosterCardStyle
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

class ContinueWatchingSectionContent(
    val focusedItemIndex: g1.p1_2,
    val modifier: app.lazylayout.LazyListState,
    val homeState: HomeUiState,
    val layoutConfig: PosterCardStyle,
    val onHeroClick: Function1<Any?, Any?>,
    val onContentSelect: Function3<Any?, Any?, Any?, Any?>,
    val onContentAction: Function4<Any?, Any?, Any?, Any?, Any?>,
    val onFocusChange: Function1<Any?, Any?>,
    val isScrollInProgress: Boolean,
    val onSeeAll: Function1<Any?, Any?>,
    val cardDimens: CardDimens,
    val onProgressClick: Function1<Any?, Any?>,
    val overlayVisible: Map<*, *>,
    val searchQuery: b2.z_2,
    val collapsedSections: g1.p1_2,
    val columnCount: Float,
    val horizontalPadding: Float,
    val isAmoled: h3.t0_2,
    val isTemporarilyHidden: g1.i1_2<*>,
    val focusedHeroRow: g1.p1_2,
    val visibleHeroRow: g1.i1_2<*>
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as g0.b_2
        val composer = p2 as g1.n_2
        val changed = p3 as Int
        val composerImpl = composer as g1.k0_2
        // The row is built only when U accepts the two checks on the change bits. For example,
        // changed = 16 makes the second argument false, and changed = 17 makes it true.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val continueWatchingItemCount = focusedItemIndex.h()
            // Remembered values are rebuilt only when their inputs change.
            val focusTargetChanged = composerImpl.f(modifier)
            var focusEffect = composerImpl.R()
            val empty = g1.m_2.a
            // A new SyncLoopLambda is built when modifier changed or the stored value is still the
            // identity-compared empty. It is stored with o0 and handed to e0_2.d along with the
            // item count.
            if (focusTargetChanged || focusEffect === empty) {
                focusEffect = SyncLoopLambda(focusedItemIndex, modifier, searchQuery, null, 1)
                composerImpl.o0(focusEffect)
            }
            g1.e0_2.d(composer, continueWatchingItemCount, focusEffect as Function2<Any?, Any?, Any?>)
            // SectionItems.forSection picks the continue-watching items under the section
            // settings. These and upcomingItems go to a_2.T, whose result is the row's first
            // argument.
            val mobileMetaCardSize = io.sentry.config.a_2.T(
                SectionItems.forSection(homeState.catalogRows, HomeSectionType.CONTINUE_WATCHING, homeState.sectionSettings),
                homeState.upcomingItems
            )
            val sectionTitle = AppUtils.getStringResource(R.string.upcoming_section_title, composer)
            // Despite the names, continueWatchingStyle holds showProgress and
            // continueWatchingProgress holds showCardTitles. They reach ContinueWatchingRow in
            // that order.
            val continueWatchingStyle = homeState.showProgress
            val continueWatchingProgress = homeState.showCardTitles
            val catalogBadge: ContinueWatchingCardStyle = homeState.continueWatchingCardStyle
            val catalogBadgeShape = layoutConfig.cornerRadius
            // Each wrapper is rebuilt only when its callback changed or nothing is stored yet.
            // Otherwise the stored instance is reused.
            val heroClickChanged = composerImpl.f(onHeroClick)
            var heroClick = composerImpl.R()
            if (heroClickChanged || heroClick === empty) {
                heroClick = CallbackAdapter(24, onHeroClick)
                composerImpl.o0(heroClick)
            }
            val heroClickHandler = heroClick as Function1<Any?, Any?>
            val selectChanged = composerImpl.f(onContentSelect)
            var select = composerImpl.R()
            if (selectChanged || select === empty) {
                // With kind 0, ItemSelectHandler expects ContentItem values and forwards their
                // content id and type to onContentSelect.
                select = ItemSelectHandler(0, onContentSelect)
                composerImpl.o0(select)
            }
            val selectHandler = select as Function1<Any?, Any?>
            val actionChanged = composerImpl.f(onContentAction)
            var action = composerImpl.R()
            if (actionChanged || action === empty) {
                action = ClickHandler(0, onContentAction)
                composerImpl.o0(action)
            }
            val actionHandler = action as Function1<Any?, Any?>
            // The non-short-circuit or makes all three checks run on every pass. Only these inputs
            // force a rebuild, while isTemporarilyHidden, focusedHeroRow and visibleHeroRow keep
            // their values from build time.
            val progressChanged = composerImpl.h(cardDimens) or composerImpl.f(onProgressClick) or composerImpl.f(homeState)
            var progress = composerImpl.R()
            if (progressChanged || progress === empty) {
                progress = SectionSelector(cardDimens, isTemporarilyHidden, focusedHeroRow, onProgressClick, homeState, visibleHeroRow, 0)
                composerImpl.o0(progress)
            }
            val progressHandler = progress as Function1<Any?, Any?>
            ContinueWatchingRow(
                mobileMetaCardSize,
                heroClickHandler,
                selectHandler,
                actionHandler,
                onFocusChange,
                isScrollInProgress,
                onSeeAll,
                null,
                sectionTitle,
                0,
                progressHandler,
                continueWatchingStyle,
                continueWatchingProgress,
                overlayVisible,
                searchQuery,
                modifier,
                collapsedSections,
                columnCount,
                horizontalPadding,
                catalogBadge,
                catalogBadgeShape,
                isAmoled,
                composer,
                0,
                25216
            )
        } else {
            // When the check at the top fails, no row is built and only X runs.
            composerImpl.X()
        }
        return Unit
    }
}

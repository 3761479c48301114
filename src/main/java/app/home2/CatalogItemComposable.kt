/*
 * Renders one catalog card in a row of cards. For the item at the given index it works out whether
 * the item is marked, builds a card key and passes the item with three callbacks to
 * CardRenderers.MetaPreviewCard. In plugin mode the marked flag comes from the seriesKeys or
 * otherKeys sets, and otherwise from HomeUiState.watchedItems. Each callback is rebuilt only when
 * its inputs-changed flag is set or the value read back equals emptyMarker; otherwise the earlier
 * callback object is reused.
 */
package app.home2

import app.home3.contentKey
import app.home3.HomeUiState
import app.recording.RecordingCallback
import app.ui.StateUpdateAction2
import app.ui.library.DetailRepository
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle
import app.util.StringUtils
import b2.z_2
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import g1.Composer
import g1.ComposerImpl
import g1.MutableState
import g1.d3_2
import g1.m_2
import app.library.support.n_2

/**
 * Holds the values shared by every card in the row: items is indexed by the index argument of
 * invoke, while the index field marks the single position that receives loadGuard.
 */
class CatalogItemComposable(
    val items: List<MetaPreview>,
    val isPluginMode: Boolean,
    val seriesKeys: d3_2<*>?,
    val otherKeys: d3_2<*>?,
    val index: Int,
    val loadGuard: z_2?,
    val focusState: MutableState<*>,
    val onAction: Function3<Any?, Any?, Any?, Unit>,
    val row: CatalogRow?,
    val cardState: PosterCardStyle,
    val actions: DetailRepository,
    val toggleState: MutableState<*>,
    val stateFlow: MutableState<*>,
) : Function4<n_2, Int, Composer, Int, Unit> {
    override fun invoke(itemKey: n_2, index: Int, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // When changed has neither 2 nor 4 set, 4 or 2 is added depending on the check on itemKey,
        // and likewise 32 or 16 for index when 16 and 32 are clear; for example changed 0, itemKey
        // check true and index check false give 20.
        val dirty =
            changed or (if ((changed and 6) == 0) (if (composerImpl.f(itemKey)) 4 else 2) else 0) or
                (if ((changed and 48) == 0) (if (composerImpl.d(index)) 32 else 16) else 0)
        // With dirty 20, dirty and 147 is 16, not 146, so the second argument is true; it is false
        // only when the masked bits equal exactly 146.
        if (composerImpl.U(dirty and 1, (dirty and 147) != 146)) {
            val item = items[index]
            composerImpl.d0(78254336)
            // Plugin mode looks the id up in seriesKeys for apiType series or tv, ignoring case,
            // and in otherKeys for every other type; a null holder or null value counts as an
            // empty set, so the item is unmarked.
            val isMarked = if (isPluginMode) {
                if (item.apiType.equals(
                        "series",
                        true
                    ) || item.apiType.equals("tv", true)
                ) {
                    ((seriesKeys?.value as Set<String>?) ?: emptySet()).contains(item.id)
                } else {
                    ((otherKeys?.value as Set<String>?) ?: emptySet()).contains(item.id)
                }
            } else {
                ((stateFlow.value as HomeUiState).watchedItems[contentKey(
                    item.id,
                    item.apiType
                )] == true)
            }
            // The key joins apiType, a colon and id, so apiType movie and id 42 give movie:42; all
            // three callbacks and their change checks use it.
            val key =
                StringUtils.concat(item.apiType, ":", item.id)
            val flag = (stateFlow.value as HomeUiState).showLabels
            // Only the card whose position equals the index field gets loadGuard; every other card
            // gets null.
            val guard = if (index == this.index) loadGuard else null
            // Kotlin's or on Booleans does not short-circuit, so every input is checked on each
            // pass even after one has already reported a change.
            val clickInputsChanged =
                composerImpl.f(focusState) or composerImpl.f(key) or composerImpl.f(onAction) or composerImpl.f(
                    item
                ) or composerImpl.f(row)
            var clickCallback = composerImpl.R()
            val emptyMarker = m_2.a
            if (clickInputsChanged || clickCallback == emptyMarker) {
                // row is asserted non-null here, so building either card callback with a null row
                // throws NullPointerException.
                clickCallback = RecordingCallback(1, focusState as g1.i1_2<Any?>, key, onAction, item, row!!)
                composerImpl.o0(clickCallback)
            }
            val primaryAction = clickCallback as Function0<Unit>
            val secondaryInputsChanged =
                composerImpl.f(focusState) or composerImpl.f(key) or composerImpl.h(actions) or composerImpl.f(
                    item
                ) or composerImpl.f(row)
            var secondaryCallback = composerImpl.R()
            if (secondaryInputsChanged || secondaryCallback == emptyMarker) {
                secondaryCallback = RecordingCallback(2, focusState as g1.i1_2<Any?>, key, actions, item, row!!)
                composerImpl.o0(secondaryCallback)
            }
            val secondaryAction = secondaryCallback as Function0<Unit>
            // The toggle callback depends only on toggleState, focusState and key, so a new item
            // or row with the same key does not rebuild it.
            val toggleInputsChanged =
                composerImpl.f(toggleState) or composerImpl.f(focusState) or composerImpl.f(key)
            var toggleCallback = composerImpl.R()
            if (toggleInputsChanged || toggleCallback == emptyMarker) {
                toggleCallback = StateUpdateAction2(key, toggleState as g1.i1_2<Any?>, focusState as g1.i1_2<String?>, 1)
                composerImpl.o0(toggleCallback)
            }
            val toggleAction = toggleCallback as Function0<Unit>
            CardRenderers.MetaPreviewCard(
                item,
                primaryAction,
                null,
                cardState,
                flag,
                false,
                isMarked,
                guard,
                null,
                null,
                null,
                false,
                secondaryAction,
                toggleAction,
                composer,
                0,
                0,
                7780,
            )
            composerImpl.p(false)
        } else {
            composerImpl.X()
        }
    }
}

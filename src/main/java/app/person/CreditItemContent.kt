/*
 * Draws one entry of a preview list as a poster card, picking the preview by index and deriving
 * its focus requester, positioning hook and its click, long-click and focus callbacks. It follows
 * the composer protocol: parameter changes are folded into a dirty bitmask, the body is skipped
 * when nothing relevant changed, and each callback sits in a remembered slot that is rebuilt only
 * when a value it captures changes. Only the first item gets an ActionLambda positioning hook,
 * which requests focus on defaultStyle once, guarded by state.
 */
package app.person

import com.sysalin.tv.domain.model.MetaPreview
import components.MetaPreviewCard
import app.ui4.PosterCardStyle
import focus.FocusRequester2
import androidx.compose.ui.layout.LayoutCoordinates
import layout.ModifierBridge
import app.lazylayout.MeasureRange
import modifier.Modifier2
import modifier.ModifierCompanion
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.MutableState
import app.search.MetaPreviewCallback

class CreditItemContent(
    val previews: List<MetaPreview>,
    val personId: String,
    val selectedStyle: FocusRequester2?,
    val defaultStyle: FocusRequester2?,
    val isSelectable: (MetaPreview) -> Boolean,
    val state: MutableState<Any?>,
    val onClick: (MetaPreview) -> Unit,
    val layout: PosterCardStyle,
    val onLongClick: (MetaPreview) -> Unit,
    val focusIndex: Int,
    val onFocus: () -> Unit,
    val scrollState: MutableState<Any?>
) : Function4<MeasureRange, Int, Composer, Int, Unit> {
    // Composable item body: skips when its inputs are unchanged and keeps its callbacks across recompositions.
    override fun invoke(measureRange: MeasureRange, value: Int, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // Bits under mask 6 describe the item scope; when the caller left them at 0 the scope is
        // compared here, giving 4 for changed and 2 for unchanged.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changed(measureRange)) 4 else 2) or changed
        } else {
            changed
        }
        // The index uses mask 0x30 the same way: 32 for changed, 16 for unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.changedInt(value)) 32 else 16
        }
        // The masked value equals 146 only when bit 0x80 is set, bit 0 is clear and both
        // parameters are marked unchanged (2 + 16). Only then may the body be skipped; a changed
        // index adds 32 instead of 16, so the card is recomposed.
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val preview = previews[value]
            composerImpl.startReplaceGroup(-675875250)
            val boolean = preview.id == personId
            val boolean2 = value == 0

            // A preview whose id matches personId gets selectedStyle even at index 0; other items
            // at index 0 get defaultStyle; all remaining items get no requester.
            val style = if (boolean) selectedStyle else if (boolean2) defaultStyle else null
            val booleanValue = isSelectable(preview)
            val modifier: Modifier2 = ModifierCompanion
            val empty = ComposerCompanion.empty
            val actMod = if (boolean2) {
                composerImpl.startReplaceGroup(-675365146)
                // The scope is compared again only when its dirty bits do not already settle the
                // answer; bits equal to 4 mean it changed.
                val invalid = (composerImpl.changed(state) or
                    ((((dirty and 0xe) xor 6) > 4 && composerImpl.changed(measureRange)) || (dirty and 6) == 4) or
                    composerImpl.changed(defaultStyle))
                var remembered = composerImpl.rememberedValue()
                // The empty sentinel means this slot has no value yet, as on first composition.
                if (invalid || remembered === empty) {
                    remembered = ActionLambda(state, measureRange, defaultStyle)
                    composerImpl.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val positioned = ModifierBridge.onPositioned(modifier, remembered as (LayoutCoordinates) -> Unit)
                composerImpl.end(false)
                positioned
            } else {
                // The empty group keeps both branches structurally alike, so the remembered slots
                // that follow stay at the same positions.
                composerImpl.startReplaceGroup(-675039615)
                composerImpl.end(false)
                modifier
            }
            // Remembered slots are read in call order, so these three blocks must keep their
            // order. Each is keyed on the preview as well as the lambda, so a different preview at
            // the same index rebuilds the callback.
            val clickChanged = composerImpl.changed(onClick) or composerImpl.changed(preview)
            var remembered3 = composerImpl.rememberedValue()
            if (clickChanged || remembered3 === empty) {
                remembered3 = MetaPreviewCallback(onClick, preview, 5)
                composerImpl.updateRememberedValue(remembered3)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = remembered3 as () -> Unit
            val longClickChanged = composerImpl.changed(onLongClick) or composerImpl.changed(preview)
            var remembered2 = composerImpl.rememberedValue()
            if (longClickChanged || remembered2 === empty) {
                remembered2 = MetaPreviewCallback(onLongClick, preview, 6)
                composerImpl.updateRememberedValue(remembered2)
            }
            @Suppress("UNCHECKED_CAST")
            val longClickAction = remembered2 as () -> Unit
            // The focus callback is rebuilt when the match flag, focusIndex or onFocus change.
            val focusChanged = composerImpl.changedBoolean(boolean) or composerImpl.changedInt(focusIndex) or composerImpl.changed(onFocus)
            var remembered4 = composerImpl.rememberedValue()
            if (focusChanged || remembered4 === empty) {
                remembered4 = DismissAction(focusIndex, scrollState as g1.i1_2<Any?>, onFocus, boolean)
                composerImpl.updateRememberedValue(remembered4)
            }
            @Suppress("UNCHECKED_CAST")
            val focusAction = remembered4 as () -> Unit

            // Only index 0 passes the positioning modifier; other cards get the plain modifier.
            MetaPreviewCard(
                preview,
                clickAction,
                actMod,
                layout,
                true,
                false,
                booleanValue,
                style,
                null,
                null,
                null,
                false,
                longClickAction,
                focusAction,
                composer,
                24576,
                0,
                7776
            )
            composerImpl.end(false)
        } else {
            // Skipping leaves the previously composed card in place.
            composerImpl.skipToGroupEnd()
        }
    }
}

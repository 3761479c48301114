/*
 * Composes the content of an overlay panel inside a box as a Compose lambda. The panel is a column
 * with a title from audio_dialog_title, followed by a row holding two columns: one with
 * CombineHelper.optionList and one with CombineHelper.optionPanel. The many constructor values are
 * captured state handed through to those two helpers. Each layout node goes through the same steps
 * (create or reuse, measure policy, locals, key hash, modifier), and nodes must be closed in
 * reverse order of opening. Two callbacks are remembered and rebuilt only when their inputs
 * change.
 */
package app.player

import app.design.tokens.LayoutTokens
import app.dispatch2.StringResources
import app.lazylayout.LazyListState
import app.support.AppUtils
import app.timeline.Arrangement2
import app.timeline.BoxLayout
import app.timeline.RowLayout
import app.timeline.Spacer
import app.ui.theme2.Text
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import com.sysalin.livetv.R
import graphics.ColorUtils
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.MutableState
import runtime.StringFormatter
import runtime.Updater
import retry.FocusRequester2
import ui.Alignment
import ui.ModifierCompanion
import ui.ModifierFactory
import node.ComposeUiNode
import node.ComposeUiNodeCompanion
import kotlin.Unit
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.BoxScope

class PlayerOverlay(
    val items: List<Any?>,
    val selectedIndex: Int,
    val pagerState: LazyListState,
    val onPrevious: FocusRequester2,
    val showPrevious: Boolean,
    val onNext: FocusRequester2,
    val showNext: Boolean,
    val thirdFocus: FocusRequester2,
    val useFourthFocus: Boolean,
    val fourthFocus: FocusRequester2,
    val useFifthFocus: Boolean,
    val fifthFocus: FocusRequester2,
    val useSixthFocus: Boolean,
    val sixthFocus: FocusRequester2,
    val useSeventhFocus: Boolean,
    val seventhFocus: FocusRequester2,
    val fallbackFocus: FocusRequester2,
    val playerState: MutableState<Any?>,
    val onDismiss: Function1<Any?, Any?>,
    val titleRes: Int,
    val subtitleRes: Int,
    val isLoading: Boolean,
    val iconRes: Int,
    val hasError: Boolean,
    val isEnabled: Boolean,
    val onSelect: Function1<Any?, Any?>,
    val selectionState: MutableState<Any?>,
    val onConfirm: Function1<Any?, Any?>,
    val onCancel: Function1<Any?, Any?>,
    val onRetry: Function1<Any?, Any?>
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        var flags = changed
        // When the scope bits of changed are 0, the composer is asked whether scope changed, and 4
        // (changed) or 2 (unchanged) is added.
        if ((changed and 6) == 0) {
            val tmp = if ((composer as ComposerImpl).changed(scope)) 4 else 2
            flags = changed or tmp
        }
        val composerImpl = composer as ComposerImpl
        val applier = composerImpl.applier
        // For example, changed 16 with an unchanged scope gives flags 18. Since 18 and 0x13 is 18,
        // the second argument is false.
        if (composerImpl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val modifier = ModifierCompanion.Companion
            val panelModifier = b_2.c(scope.align(b_2.q(modifier, 724), Alignment.panelPosition), 1.0f)
            val panelArrangement = Arrangement2.panelArrangement
            val horizontal = Alignment.columnHorizontal
            val panelPolicy = BoxLayout.measurePolicy(panelArrangement, horizontal, composer, 6)
            val panelKeyHash = composerImpl.compoundKeyHash.hashCode()
            val panelLocals = composerImpl.currentCompositionLocalMap()
            val panelMaterialized = ModifierFactory.materialize(composer, panelModifier)
            ComposeUiNodeCompanion.instance.javaClass
            val nodeFactory = ComposeUiNode.nodeFactory
            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            // These updater calls must follow node creation in this order: measure policy, locals,
            // key hash, then modifier. The same order repeats for every nested node below.
            Updater.set(composer, panelPolicy, ComposeUiNode.setMeasurePolicy)
            Updater.set(composer, panelLocals, ComposeUiNode.setLocals)
            val setKeyHash = ComposeUiNode.setCompositeKeyHash
            Updater.set(composer, panelKeyHash, setKeyHash)
            val applyKeyHash = ComposeUiNode.applyCompositeKeyHash
            Updater.applyBlock(composer, applyKeyHash)
            val setModifier = ComposeUiNode.setModifier
            Updater.set(composer, panelMaterialized, setModifier)
            val title = AppUtils.stringResource(R.string.audio_dialog_title, composer)
            val styleKey = TextStyleKey.local
            val titleStyle = (composerImpl.consume(styleKey) as TextStyleHolder).titleStyle
            val titleColor = ColorUtils.textColor
            val tokens = LayoutTokens.defaults
            // The title's only non-zero padding is tokens.sectionSpacing.
            val titleModifier = Spacer.padding(modifier, 0.0f, 0.0f, 0.0f, tokens.sectionSpacing, 7)
            Text.draw(title, titleModifier, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65528)

            val spacing = tokens.itemSpacing
            // Row children are separated by tokens.itemSpacing.
            val rowArrangement = Arrangement2.spacedBy(spacing)
            val rowModifier = Spacer.padding(modifier, 0.0f, 0.0f, 0.0f, tokens.sectionSpacing, 7)
            val vertical = Alignment.rowVertical
            val rowPolicy = RowLayout.measurePolicy(rowArrangement, vertical, composer, 48)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocals = composerImpl.currentCompositionLocalMap()
            val rowMaterialized = ModifierFactory.materialize(composer, rowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, rowPolicy, ComposeUiNode.setMeasurePolicy)
            Updater.set(composer, rowLocals, ComposeUiNode.setLocals)
            // A single helper call here does the key-hash set and apply that the outer panel did
            // with two Updater calls.
            StringResources.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updater.set(composer, rowMaterialized, setModifier)
            val listModifier = b_2.q(modifier, 444)
            val columnArrangement = Arrangement2.columnArrangement
            val listPolicy = BoxLayout.measurePolicy(columnArrangement, horizontal, composer, 0)
            val listKeyHash = composerImpl.compoundKeyHash.hashCode()
            val listLocals = composerImpl.currentCompositionLocalMap()
            val listMaterialized = ModifierFactory.materialize(composer, listModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, listPolicy, ComposeUiNode.setMeasurePolicy)
            Updater.set(composer, listLocals, ComposeUiNode.setLocals)
            StringResources.setKeyHash(listKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updater.set(composer, listMaterialized, setModifier)
            // Focus target the list moves to: the requester of the first flag that is set.
            val nextFocus = if (showPrevious) {
                onNext
            } else if (showNext) {
                thirdFocus
            } else if (useFourthFocus) {
                fourthFocus
            } else if (useFifthFocus) {
                fifthFocus
            } else if (useSixthFocus) {
                sixthFocus
            } else if (useSeventhFocus) {
                seventhFocus
            } else {
                fallbackFocus
            }
            // The StateUpdater is remembered across recompositions and rebuilt only when
            // playerState changes or nothing is stored yet, so optionList keeps getting the same
            // function instance.
            val stateChanged = composerImpl.changed(playerState)
            var rememberedUpdater = composerImpl.rememberedValue()
            val empty = ComposerEmpty.instance
            if (stateChanged || rememberedUpdater == empty) {
                rememberedUpdater = StateUpdater(0, playerState as g1.i1_2<Any?>)
                composerImpl.updateRememberedValue(rememberedUpdater)
            }
            val updater = rememberedUpdater as Function1<Any?, Any?>

            // Receives the items, the selected index, the pager state, onPrevious and the chosen
            // next focus, plus the remembered updater and onDismiss.
            CombineHelper.optionList(items, selectedIndex, pagerState, onPrevious, nextFocus, updater, onDismiss, composer, 3072)
            // Closes the list column before its sibling panel column opens inside the same row.
            composerImpl.end(true)
            val panelColumnModifier = b_2.q(modifier, 268)
            val panelColumnPolicy = BoxLayout.measurePolicy(columnArrangement, horizontal, composer, 0)
            val panelColumnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val panelColumnLocals = composerImpl.currentCompositionLocalMap()
            val panelColumnMaterialized = ModifierFactory.materialize(composer, panelColumnModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, panelColumnPolicy, ComposeUiNode.setMeasurePolicy)
            Updater.set(composer, panelColumnLocals, ComposeUiNode.setLocals)
            StringResources.setKeyHash(panelColumnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updater.set(composer, panelColumnMaterialized, setModifier)
            // The non-short-circuit `or` makes both changed() calls run every time, which keeps
            // the composer's slot reads the same on each recomposition.
            val confirmChanged = composerImpl.changed(selectionState) or composerImpl.changed(onConfirm)
            var rememberedDispatcher = composerImpl.rememberedValue()
            if (confirmChanged || rememberedDispatcher == empty) {
                // Captures onConfirm and selectionState, so it is rebuilt whenever either one
                // changes.
                rememberedDispatcher = LambdaDispatcher(onConfirm, selectionState, 0)
                composerImpl.updateRememberedValue(rememberedDispatcher)
            }
            val dispatcher = rememberedDispatcher as Function2<Any?, Any?, Any?>

            // The panel gets the resource IDs and flags, every focus requester in a fixed order,
            // and the select, confirm, cancel and retry callbacks.
            CombineHelper.optionPanel(titleRes, subtitleRes, isLoading, iconRes, hasError, isEnabled,
                onNext, thirdFocus, fourthFocus, fifthFocus, sixthFocus, seventhFocus, fallbackFocus, onPrevious,
                onSelect, dispatcher, onCancel, onRetry, composer, 920125440)
            // Ends the panel column, the row and the outer panel in one call, matching the three
            // nodes still open.
            StringFormatter.endGroups(composerImpl, true, true, true)
        } else {
            // When composition is skipped, the previously composed overlay stays as it is.
            composerImpl.skipToGroupEnd()
        }
    }
}

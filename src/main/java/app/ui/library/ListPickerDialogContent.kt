/*
 * Composes the body of a list picker dialog inside a column. It shows a heading when title is
 * non-blank, then a lazy column of the items, a divider in the palette outline colour, and a
 * centered box holding a button that calls onDismiss. The lazy content is a ListItemsBuilder kept
 * in the slot table and rebuilt only when items, labels, expanded or onSelect change. kind selects
 * the group keys, the builder kind, the divider call and the label variant. expanded disables the
 * button and drives its BusyLabel.
 */
package app.ui.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.internal.CompositionComposer
import dividers.Separators
import focus.FocusHandle
import graphics.Colors
import labels.BusyLabel
import lambdas.ComposableBlocks
import layout.Arrangements
import layout.BoxLayout
import lazy.LazyLists
import modifier.Alignments
import modifier.Materializer
import modifier.ModifierRoot
import node.NodeSetters
import runtime.ComposeContext
import runtime.Markers
import runtime.NodeUpdater
import theme.AppPalette
import theme.Dimensions
import theme.ThemeLocals
import tvmaterial.ActionButtons
import tvmaterial.ButtonStyles
import tvmaterial.Texts
import tvmaterial.TypeLocals
import tvmaterial.TypeScale

/** Picker dialog body: optional title, scrollable list, divider and a bottom button. */
class ListPickerDialogContent(
    val title: String?,
    val items: List<*>,
    val labels: Map<*, *>,
    val expanded: Boolean,
    val onSelect: Function1<*, *>,
    val listState: FocusHandle,
    val onDismiss: () -> Unit,
    val kind: Int,
) : (ColumnScope, ComposeContext, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: ComposeContext, changed: Int) {
        renderContent(composer, changed)
    }

    private fun renderContent(composer: ComposeContext, changed: Int) {
        val center = Alignments.center
        val empty = Markers.empty
        val base = ModifierRoot.base
        val impl = composer as CompositionComposer
        // Uses the same skip test as the other composables here. When it fails, skipGroup keeps
        // the previous output.
        if (impl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
            val title = this.title
            // A null or blank title such as "  " takes the empty-group branch, so this position
            // always holds exactly one group.
            if (title != null && title.isNotBlank()) {
                impl.beginGroup(when (kind) { 0 -> -1709210339; 1 -> 584986830; else -> 186864409 })
                // The heading style comes from the TypeScale provided through composition locals,
                // so a missing provider breaks the cast.
                val style = (impl.readLocal(TypeLocals.typeScale) as TypeScale).headingStyle
                Texts.show(title, null, Colors.fromArgb(4294948534L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 384, 0, 65530)
                impl.endGroup(false)
            } else {
                impl.beginGroup(when (kind) { 0 -> -1709054347; 1 -> 585142822; else -> 187020401 })
                impl.endGroup(false)
            }
            val listModifier = b_2.i(b_2.f(base, 1.0F), 0.0F, 300, 1)
            val spacing = Arrangements.spaced(10)
            // Non-short-circuit `or` so every key is checked against the slot table.
            val keysChanged = impl.changedValue(items) or impl.changedValue(labels) or impl.changedFlag(expanded) or
                    impl.changedValue(onSelect)
            // storedValue yields Markers.empty on first composition, so the builder is created
            // then and again whenever a key changes. listState is not a key, so a new listState
            // alone keeps the old builder.
            var content = impl.storedValue()
            if (keysChanged || content === empty) {
                // Kinds 0 and 1 keep their value and every other kind maps to 2, matching the
                // three branches of ListItemsBuilder.
                content = ListItemsBuilder(items, labels, expanded, listState, onSelect, when (kind) { 0 -> 0; 1 -> 1; else -> 2 })
                impl.storeValue(content)
            }
            LazyLists.column(listModifier, null, null, spacing, null, null, false, null, content as Function1<*, *>, composer, 24582, 494)
            val paletteLocal = ThemeLocals.palette
            val outline = (impl.readLocal(paletteLocal) as AppPalette).outline
            // Kind 1 draws the divider with drawRule and every other kind uses drawLine, both with
            // the shared divider size and the outline colour.
            if (kind == 1) {
                Separators.drawRule(Dimensions.shared.divider, 0, outline, composer, null)
            } else {
                Separators.drawLine(Dimensions.shared.divider, 0, outline, composer, null)
            }
            val boxModifier = b_2.f(base, 1.0F)
            val measureRule = BoxLayout.policyFor(center, false)
            // The compound key hash, the current locals and the materialized modifier are captured
            // here and then written onto the box node by the setters below.
            val keyHash = impl.compoundKey.hashCode()
            val locals = impl.currentLocals()
            val materialized = Materializer.materialize(composer, boxModifier)
            val factory = NodeSetters.factory
            impl.beginNode()
            // A node is created only while the composer is inserting, and on later compositions
            // the existing node is reused and only updated.
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.reuseNode()
            }
            NodeUpdater.set(composer, measureRule, NodeSetters.setMeasureRule)
            NodeUpdater.set(composer, locals, NodeSetters.setLocals)
            NodeUpdater.set(composer, keyHash, NodeSetters.setKeyHash)
            NodeUpdater.reconcile(composer, NodeSetters.afterInsert)
            NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
            val shape = ButtonStyles.defaultShape
            // The button uses the palette's container colour normally and its focusedContainer
            // colour when focused.
            val buttonColors = ButtonStyles.colors((impl.readLocal(paletteLocal) as AppPalette).container,
                    (impl.readLocal(paletteLocal) as AppPalette).focusedContainer, 0L, 0L, 0L, 0L, composer, 252)
            // The label block is remembered under a key chosen by kind. BusyLabel receives
            // expanded and a kind-specific number.
            val label = ComposableBlocks.rememberBlock(
                when (kind) { 0 -> 635882019; 1 -> 128267494; else -> 1201785255 },
                BusyLabel(expanded, when (kind) { 0 -> 14; 1 -> 20; else -> 22 }),
                composer,
            )
            // The button is enabled only while expanded is false, and its click calls onDismiss.
            ActionButtons.render(onDismiss, null, !expanded, null, null, buttonColors, null, null, label, composer, 0, 384, 3958)
            // Closes the box node opened by beginNode, with the button composed inside it.
            impl.endGroup(true)
        } else {
            impl.skipGroup()
        }
    }
}

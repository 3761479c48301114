/*
 * Composable body for one entry in a lazy list of dates. It draws a padded, clipped, bordered box
 * whose colours come from the palette helper and shows the date formatted with the given
 * formatter. The selected entry gets a translucent white background, and the highlighted palette
 * when highlighted is also true. An entry whose timestamp equals currentTime can instead take the
 * theme accent for its label. Change flags for the item scope and the index decide whether the
 * body runs or is skipped.
 */
package app.ui3

import clip.ClipModifier
import foundation.Decorations
import graphics.ColorUtils
import graphics.Shapes
import layout.BoxPolicy
import layout.Paddings
import app.lazylayout.MeasureRange
import modifier.Alignments
import modifier.ComposedModifiers
import modifier.Modifier2
import node.NodeUpdaters
import runtime.Composer
import runtime.ComposerImpl
import runtime.CompositionLocalMap3
import runtime.NodeUpdater
import shape.ShapeDefaults
import androidx.compose.ui.text.style.TextAlign
import theme.AppColors
import app.design.tokens.AppColorsLocal
import units.TextUnits
import java.text.SimpleDateFormat
import java.util.Date

class DateItemContent(
    private val items: List<Long>,
    private val selectedIndex: Int,
    private val highlighted: Boolean,
    private val dateFormat: SimpleDateFormat,
    private val currentTime: Long
) : Function4<MeasureRange, Int, Composer, Int, Unit> {

    override fun invoke(view: MeasureRange, index: Int, it: Composer, changed: Int) {

        // Change flags for the item scope and the index
        var dirty = changed
        // The 0x6 and 0x30 fields hold the change state of the scope and the index. When the
        // caller leaves a field at 0, the composer is asked: 4 or 32 marks changed, 2 or 16 marks
        // unchanged.
        if ((changed and 6) == 0) {
            dirty = (if ((it as ComposerImpl).changed(view)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((it as ComposerImpl).changed(index)) 32 else 16
        }

        val composer = it as ComposerImpl

        // The body is skipped only when the 0x93 bits equal 146, which is scope flag 2 and index
        // flag 16 (both unchanged) plus 0x80 with bit 1 clear; any other pattern recomposes.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {

            // Indexing throws for an index outside items.
            val date = items[index]
            composer.startReplaceGroup(-524019024)

            val isSelected = index == selectedIndex
            val style = HomeUiUtils.resolvePalette(
                isSelected && highlighted,
                if (isSelected) ColorUtils.withAlpha(ColorUtils.WHITE, 0.1F) else ColorUtils.TRANSPARENT,
                0L,
                it,
                4
            )

            val padding = 8f
            val shape = ShapeDefaults.rounded(padding)

            val modifier = Decorations.border(
                Decorations.background(
                    ClipModifier.clip(
                        Paddings.padding(
                            androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.b_2.f(Modifier2.INSTANCE, 1.0F),
                                64f
                            ),
                            padding,
                            3
                        ),
                        shape
                    ),
                    style.background,
                    Shapes.RECTANGLE
                ),
                2f,
                style.border,
                shape
            )

            // Box node holding the date label
            val measurePolicy = BoxPolicy.measurePolicy(Alignments.CENTER, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap: CompositionLocalMap3 = composer.currentCompositionLocalMap()
            val nodeModifier = ComposedModifiers.materialize(it, modifier)
            val factory = NodeUpdaters.CONSTRUCTOR
            // A new layout node is created while inserting and reused on recomposition. Its
            // measure policy, locals, key hash and modifier are then applied in that order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(it, measurePolicy, NodeUpdaters.SET_MEASURE_POLICY)
            NodeUpdater.set(it, localMap, NodeUpdaters.SET_LOCALS)
            NodeUpdater.set(it, keyHash, NodeUpdaters.SET_KEY_HASH)
            NodeUpdater.init(it, NodeUpdaters.ON_REUSE)
            NodeUpdater.set(it, nodeModifier, NodeUpdaters.SET_MODIFIER)

            val label = dateFormat.format(Date(date))

            // The accent is used only when the timestamp equals currentTime exactly and the entry
            // is not both selected and highlighted. For example, a selected but unhighlighted
            // entry at currentTime still gets the accent.
            val color =
                if (date != currentTime || (isSelected && highlighted)) {
                    // Each branch opens a replace group with its own key, so the composer can tell
                    // the two paths apart.
                    composer.startReplaceGroup(-2108917150)
                    composer.end(false)
                    style.text
                } else {
                    composer.startReplaceGroup(-2108917849)
                    val accent = (composer.consume(AppColorsLocal.LOCAL) as AppColors).accent
                    composer.end(false)
                    accent
                }

            HomeUiUtils.StyledText(
                label,
                null,
                androidx.compose.ui.unit.looseColor(color),
                app.ui4.AppUtils.packInt(13),
                null,
                2,
                s3.k_2(3),
                false,
                it,
                199680,
                146
            )

            // Closes the node first and then the outer replace group, mirroring the order in which
            // they were opened.
            composer.end(true)
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

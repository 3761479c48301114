package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.init.CatalogRows
import com.sysalin.tv.domain.model.MetaPreview

/** Catalog grid pieces in compiled form, under the names their restart lambdas call. */
object ContentViewModel {

    /**
     * One title of a grid: its name. The flags and [items] keep the form of the call. Its restart lambda is
     * [MetaPreviewContent] 0; [MetaPreviewItemContent] draws a grid's cells with it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun MetaPreviewItem(
        item: MetaPreview, isFocused: Boolean, isSelected: Boolean, isEnabled: Boolean, items: List<*>?,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6e3f1a27)
        invokeComposable({ Text(item.name) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            MetaPreviewContent(item, isFocused, isSelected, isEnabled, items, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The titles of [rows] in [modifier], [columns] to a row: each a button (with its name while [showTitles])
     * that runs [onItemClick] with the title; the first takes focus from [focusRequester]. The other values keep
     * the form of the call. Its restart lambda is [GridSectionContent].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun GridSection(
        rows: CatalogRows, onItemClick: (MetaPreview) -> Unit, onItemFocused: Function1<*, *>,
        onItemLongClick: Function1<*, *>, focusRequester: b2.z_2, showTitles: Boolean, showBadges: Boolean,
        itemSpacing: Float, columns: Int, focusFirst: Boolean, items: List<*>?, modifier: w1.q_2?,
        composer: g1.n_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x1b7d4c90)
        invokeComposable({
            val titles = rows.items.filterIsInstance<MetaPreview>()
            Column(modifier ?: Modifier) {
                titles.chunked(columns.coerceAtLeast(1)).forEachIndexed { rowIndex, line ->
                    Row {
                        line.forEachIndexed { index, title ->
                            val first = rowIndex == 0 && index == 0
                            Button(
                                onClick = { onItemClick(title) },
                                modifier = if (first) Modifier.focusRequester(focusRequester) else Modifier,
                            ) {
                                if (showTitles) Text(title.name)
                            }
                        }
                    }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            GridSectionContent(
                rows, onItemClick, onItemFocused, onItemLongClick, focusRequester, showTitles, showBadges, itemSpacing,
                columns, focusFirst, items, modifier, changed, changed1, defaults, 0,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The home hero row: a button per title of [rows] with its name, running [onItemClick]; a focused one goes to
     * [onItemFocused] and keys to [onKey]; the one at [focusedIndex] takes [focusRequester]. The other values keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun render(
        rows: CatalogRows, onItemClick: Function1<*, *>, onKey: Function1<*, *>, onItemFocused: Function1<*, *>,
        focusRequester: b2.z_2?, showRatings: Boolean, showBadges: Boolean, cardWidth: Float, focusedIndex: Int,
        optionEnabled: Boolean, options: List<*>?, modifier: w1.q_2?, composer: g1.n_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x2c5e7b13)
        invokeComposable({
            Row((modifier ?: Modifier).onKeyEvent { (onKey as (Any?) -> Any?)(it) == true }) {
                rows.items.filterIsInstance<MetaPreview>().forEachIndexed { index, title ->
                    val focus = if (index == focusedIndex && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
                    Button(
                        onClick = { (onItemClick as (Any?) -> Any?)(title) },
                        modifier = focus.onFocusChanged { if (it.isFocused) (onItemFocused as (Any?) -> Any?)(title) },
                    ) { Text(title.name) }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope { c, _ ->
            render(rows, onItemClick, onKey, onItemFocused, focusRequester, showRatings, showBadges, cardWidth, focusedIndex,
                optionEnabled, options, modifier, c, changed or 1, changed1, defaults)
        }
    }

    /** One title on [modifier]: its name; the flag keeps the form of the call. Its restart lambda is ContentWrapper 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun MetaPreviewItem(item: MetaPreview, isFocused: Boolean, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6e3f1a28)
        invokeComposable({ Column(modifier) { Text(item.name) } }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.actions.ContentWrapper(item, modifier, isFocused, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

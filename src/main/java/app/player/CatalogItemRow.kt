@file:JvmName("CatalogItemRow")

package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

// The subtitle style panel's colour swatch (ColorPreview, PlayerOverlayContent.kt) in its compiled form,
// under the class name the swatch row's items (SelectableItemsContent) and its restart lambda
// (PromptCardRestarter) call it by.

/** The row's focus target: [focusRequester] when given; [onFocus] hears [key] when it gains focus. */
private fun focusTarget(focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>): Modifier =
    (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged { if (it.hasFocus) onFocus(key) }

/** A colour swatch ([ColorPreview]) keyed by [key] for the row's focus moves. */
@Composable
fun CatalogItem(
    color: Long, selected: Boolean, enabled: Boolean, onSelectedClick: Function0<Any?>?,
    focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>, onClick: () -> Unit,
    composer: Any?, changed: Int
) {
    Box(focusTarget(focusRequester, key, onFocus)) {
        ColorPreview(Color(color), selected, onClick)
    }
}

/** [CatalogItem] under the name its restart lambda (PromptCardRestarter) calls. */
@Composable
fun PromptCard(
    color: Long, selected: Boolean, enabled: Boolean, onSelectedClick: Function0<Any?>?,
    focusRequester: b2.FocusRequesterCore?, key: String, onFocus: Function1<Any?, Any?>, onClick: () -> Unit,
    composer: Any?, changed: Int
) = CatalogItem(color, selected, enabled, onSelectedClick, focusRequester, key, onFocus, onClick, composer, changed)

/**
 * A row of texts on [modifier]: [text], then [content]. Called in compiled form; its restart lambda is
 * [TextLambda]. No file tells the use of [fraction]: it is kept unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun TextRow(
    fraction: Float, text: String, modifier: app.modifier.Modifier2, content: app.composable.ComposableLambda,
    composer: g1.n_2, changed: Int, default: Int
) {
    composer.startRestartGroup(0x2c7e51a3)
    invokeComposable({
        Row(modifier) {
            Text(text)
            content.invoke()
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        TextLambda(fraction, text, modifier, content, changed, default) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * A catalog grid: [title], then its items' names as a lazy column on [gridState], OK on one handing
 * the item to [onItemClick]. No file tells the use of the flag, the progress map, the texts, the
 * position and the other callbacks: they are kept for the restart. Its restart lambda is
 * [ComposableInvoker].
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CatalogGrid(
    title: String?, items: List<*>, flag: Boolean, gridState: app.lazylayout.LazyListState, watchProgressMap: Map<*, *>,
    firstText: String?, secondText: String?, position: Int, firstAction: Function0<*>, onItemClick: Function1<Any?, *>,
    secondAction: Function0<*>, thirdAction: Function0<*>, firstHandler: Function2<Any?, Any?, *>,
    secondHandler: Function2<Any?, Any?, *>, secondCallback: Function1<Any?, *>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x3f8b6d21)
    invokeComposable({
        androidx.compose.foundation.layout.Column {
            title?.let { Text(it) }
            androidx.compose.foundation.lazy.LazyColumn(state = gridState) {
                items(items.size) { i ->
                    val item = items[i]
                    androidx.tv.material3.Button(onClick = { onItemClick.invoke(item) }) {
                        Text((item as? com.sysalin.tv.domain.model.MetaPreview)?.name ?: item.toString())
                    }
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ComposableInvoker(
            title, items, flag, gridState, watchProgressMap, firstText, secondText, position, firstAction, onItemClick,
            secondAction, thirdAction, firstHandler, secondHandler, secondCallback, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * An icon button: [icon] described by [label], OK doing [onClick]; it takes [focusRequester]. No
 * file tells the use of the second action and the callback: they are kept for the restart. Its
 * restart lambda is [ParamBoundInvoker] (variant 0).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun IconActionButton(
    icon: vector.ImageVector, onClick: Function0<*>, secondAction: Function0<*>, focusRequester: retry.FocusRequester2,
    label: String?, callback: Function1<Any?, *>, composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x47e1b9c3)
    invokeComposable({
        androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = Modifier.focusRequester(focusRequester)) {
            androidx.tv.material3.Icon(icon, label)
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ParamBoundInvoker(icon, onClick, secondAction, focusRequester, label, callback, changed, defaults)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/** The style panel's text and outline swatches (PlayerOverlayContent's [presetColors] and [backgroundColors]). */
@JvmField val textColors: List<Color> = presetColors
@JvmField val outlineColors: List<Color> = backgroundColors

/**
 * A subtitle style stepper (compiled form): [label] between a down and an up arrow doing [onDecrease] and
 * [onIncrease], each with its focus requester, telling [onFocus] its key. The width and [onReset] are kept unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun stepperRow(
    label: String, onDecrease: Function0<*>, onIncrease: Function0<*>, width: Float, onReset: Function0<*>,
    decreaseFocus: b2.FocusRequesterCore?, increaseFocus: b2.FocusRequesterCore?, decreaseKey: String, increaseKey: String,
    onFocus: Function1<*, *>, composer: g1.n_2, changed: Int,
) {
    val focus = onFocus as Function1<Any?, Any?>
    invokeComposable({
        Row {
            androidx.tv.material3.Button(onClick = { onDecrease.invoke() }, modifier = focusTarget(decreaseFocus, decreaseKey, focus)) {
                androidx.tv.material3.Icon(androidx.compose.material.icons.Icons.Default.KeyboardArrowDown, null)
            }
            Text(label)
            androidx.tv.material3.Button(onClick = { onIncrease.invoke() }, modifier = focusTarget(increaseFocus, increaseKey, focus)) {
                androidx.tv.material3.Icon(androidx.compose.material.icons.Icons.Default.KeyboardArrowUp, null)
            }
        }
    }, composer, changed)
}

/** A subtitle style toggle (compiled form): [label] on a button doing [onToggle]; [checked] and [onReset] are kept unused. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun toggleRow(
    label: String, checked: Boolean, onReset: Function0<*>, focus: b2.FocusRequesterCore?, key: String,
    onFocus: Function1<*, *>, onToggle: Function0<*>, composer: g1.n_2, changed: Int,
) {
    invokeComposable({
        androidx.tv.material3.Button(onClick = { onToggle.invoke() }, modifier = focusTarget(focus, key, onFocus as Function1<Any?, Any?>)) {
            Text(label)
        }
    }, composer, changed)
}

/**
 * A subtitle colour row (compiled form): a swatch per colour of [colors], the one equal to [selected] marked, OK
 * handing its ARGB to [onSelect]; the first swatch takes the focus requester [labels] holds under [key]. The flag,
 * [onReset] and the last int are kept unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun colorRow(
    colors: List<*>, selected: Int, enabled: Boolean, onReset: Function0<*>, labels: Map<*, *>, key: String,
    onFocus: Function1<*, *>, onSelect: Function1<*, *>, composer: g1.n_2, changed: Int, default: Int,
) {
    val pick = onSelect as Function1<Any?, Any?>
    invokeComposable({
        Row {
            colors.forEachIndexed { i, item ->
                val color = item as Color
                Box(focusTarget(if (i == 0) labels[key] as? b2.FocusRequesterCore else null, key, onFocus as Function1<Any?, Any?>)) {
                    ColorPreview(color, color.toArgb() == selected) { pick(color.toArgb()) }
                }
            }
        }
    }, composer, changed)
}

/** A language of the subtitle language rail. */
data class SubtitleLanguageRailItem(val label: String) {
    /** The key the rail scrolls to (PlaybackStepCoroutine); pick: the label itself. */
    val key: String get() = label
}

/** A rail language (compiled form): its label on a button under [focus], ✓ while [selected], running [onClick]; restarted by [ScreenLambda2] kind 3. */
@Suppress("UNUSED_PARAMETER")
fun LanguageRailItem(item: SubtitleLanguageRailItem, selected: Boolean, onClick: Function0<*>, focus: b2.z_2, onFocus: Function0<*>, onLongClick: Function0<*>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x5d1f3c82)
    invokeComposable({
        androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = w1.n_2.b.focusRequester(focus)) { Text(if (selected) "✓ ${item.label}" else item.label) }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(ScreenLambda2(item, selected, onClick, focus, onFocus, onLongClick, changed) as Function2<CompositionComposer, Int, Unit>)
}

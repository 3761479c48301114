package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.lazylayout.LazyListState
import retry.FocusRequester2

/**
 * The player dialogs' parts, called in compiled form as CombineHelper.X(..., composer, changed)
 * (PlayerOverlay: the audio dialog's option list and option panel). The composer passed is the
 * one composition composer, so the bodies are written in source form.
 */
object CombineHelper {
    /** [url]'s host, for the player start's log (PlayerTaskLambda kind 3). */
    @JvmStatic
    fun hostOf(url: String): String = app.player.hostOf(url)

    /** The loading spinner (EditorButtonLambda case 0, while loading), in [modifier] (none when null). */
    @JvmStatic
    fun showProgress(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        invokeComposable({ androidx.compose.material3.CircularProgressIndicator(modifier ?: Modifier) }, composer, changed)
    }

    /**
     * The dialog's option list: one button per item (a track by its name), the [selectedIndex]
     * one marked ✓. The selected item (else the first) carries [listFocus]; right goes to
     * [panelFocus] (the option panel). An item taking focus is reported to [onFocusedIndex]
     * (its index); OK on it hands its index to [onPick].
     */
    @JvmStatic
    @Composable
    fun optionList(
        items: List<Any?>, selectedIndex: Int, listState: LazyListState, listFocus: FocusRequester2, panelFocus: FocusRequester2,
        onFocusedIndex: Function1<Any?, Any?>, onPick: Function1<Any?, Any?>, composer: Any?, changed: Int,
    ) {
        val focusIndex = if (selectedIndex in items.indices) selectedIndex else 0
        Column {
            items.forEachIndexed { index, item ->
                val name = (item as? TrackInfo)?.name ?: item.toString()
                var modifier = (Modifier as androidx.compose.ui.Modifier)
                    .onFocusChanged { if (it.isFocused) onFocusedIndex.invoke(index) }
                    .focusProperties { right = panelFocus }
                if (index == focusIndex) modifier = b2.d_2.d(modifier, listFocus)
                Button(onClick = { onPick.invoke(index) }, modifier = modifier) {
                    Text(if (index == selectedIndex) "✓ $name" else name)
                }
            }
        }
    }

    /**
     * A content panel: [title], [subtitle], [description], the range [minValue]–[maxValue] and
     * [format] where given, [label], then a button per item of [items] handing the item to
     * [onChange]. No file tells the use of [url]: it is kept for the restart. Its restart lambda is
     * [ContentPanelRestarter].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Content(
        title: String?, subtitle: String?, description: String?, minValue: Int?, maxValue: Int?, format: String?,
        url: String?, label: String?, items: List<*>, onChange: Function1<Any?, *>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x5a7c3e19)
        invokeComposable({
            Column {
                listOfNotNull(title, subtitle, description).filter { it.isNotBlank() }.forEach { Text(it) }
                if (minValue != null && maxValue != null) Text("$minValue–$maxValue")
                if (!format.isNullOrBlank()) Text(format)
                if (!label.isNullOrBlank()) Text(label)
                items.forEach { item -> Button(onClick = { onChange.invoke(item) }) { Text(item.toString()) } }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentPanelRestarter(title, subtitle, description, minValue, maxValue, format, url, label, items, onChange, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The dialog's option panel beside the list: its title and subtitle ([titleRes], [subtitleRes]
     * when not 0), "Loading…" while [isLoading], a retry ([onRetry]) after an error, OK ([onSelect],
     * only while [isEnabled]; it carries [okFocus]) and Cancel ([onCancel], [fallbackFocus]). Left
     * goes back to the list ([listFocus]); a control taking focus is reported to [onFocused]
     * (its index and focus state). [iconRes] and the other requesters belong to rows this panel
     * does not show. Its restart lambda is [WrapperLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun optionPanel(
        titleRes: Int, subtitleRes: Int, isLoading: Boolean, iconRes: Int, hasError: Boolean, isEnabled: Boolean,
        okFocus: FocusRequester2, thirdFocus: FocusRequester2, fourthFocus: FocusRequester2, fifthFocus: FocusRequester2,
        sixthFocus: FocusRequester2, seventhFocus: FocusRequester2, fallbackFocus: FocusRequester2, listFocus: FocusRequester2,
        onSelect: Function1<Any?, Any?>, onFocused: Function2<Any?, Any?, Any?>, onCancel: Function1<Any?, Any?>,
        onRetry: Function1<Any?, Any?>, composer: Any?, changed: Int,
    ) {
        fun control(index: Int, requester: FocusRequester2): Modifier = b2.d_2.d(
            (Modifier as androidx.compose.ui.Modifier)
                .onFocusChanged { if (it.isFocused) onFocused.invoke(index, it) }
                .focusProperties { left = listFocus },
            requester,
        )
        composer as g1.n_2
        composer.startRestartGroup(0x6b1d4e29)
        invokeComposable({
            Column {
                if (titleRes != 0) Text(stringResource(titleRes))
                if (subtitleRes != 0) Text(stringResource(subtitleRes))
                if (isLoading) Text("Loading…")
                if (hasError) Button(onClick = { onRetry.invoke(Unit) }, modifier = control(2, thirdFocus)) { Text("Retry") }
                Button(onClick = { onSelect.invoke(Unit) }, modifier = control(0, okFocus), enabled = isEnabled) { Text("OK") }
                Button(onClick = { onCancel.invoke(Unit) }, modifier = control(1, fallbackFocus)) { Text("Cancel") }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            WrapperLambda(
                titleRes, subtitleRes, isLoading, iconRes, hasError, isEnabled, okFocus as b2.FocusRequester,
                thirdFocus as b2.FocusRequester, fourthFocus as b2.FocusRequester, fifthFocus as b2.FocusRequester,
                sixthFocus as b2.FocusRequester, seventhFocus as b2.FocusRequester, fallbackFocus as b2.FocusRequester,
                listFocus as b2.FocusRequester, onSelect, onFocused, onCancel, onRetry, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Clears [state]: the value [ResetStateJob]'s variant 0 resets to is null. */
    fun reset(state: androidx.compose.runtime.MutableState<Any?>) {
        state.value = null
    }

    /**
     * A header block (compiled form): [title] and [subtitle] in a column on [modifier]. No file tells the use of
     * the flag, the other two texts and the logo scale: they are kept for the restart ([StateCallback] opcode 0).
     */
    @JvmStatic
    fun HeaderBlock(
        flag: Boolean, title: String?, subtitle: String?, third: String?, fourth: String?, logoScale: Float?, modifier: w1.q_2?,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2d8e5f31)
        invokeComposable({
            Column(modifier ?: Modifier) { listOfNotNull(title, subtitle).forEach { Text(it) } }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            StateCallback(flag, title, subtitle, third, fourth, logoScale, modifier, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

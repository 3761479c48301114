@file:JvmName("ListKt")

package app.player

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A selectable list (compiled form): [title] and [subtitle], then each item's text on a lazy column on [listState],
 * the one at [selectedIndex] marked ✓, OK handing the item to [onItemSelected]. No file tells the use of the map, the
 * two actions and the second callback: they are kept for the restart ([ListContent] kind 0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun SelectableList(
    items: List<*>, title: String, listState: g0.f0_2, extra: Map<*, *>, subtitle: String, selectedIndex: Int,
    onFirstAction: Function0<*>, onSecondAction: Function0<*>, onItemSelected: Function1<*, *>, secondCallback: Function1<*, *>,
    composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x3a9c5e27)
    invokeComposable({
        Text(title)
        Text(subtitle)
        LazyColumn(state = listState) {
            items(items.size) { i ->
                Button(onClick = { (onItemSelected as Function1<Any?, Any?>).invoke(items[i]) }) {
                    Text(if (i == selectedIndex) "✓ ${items[i]}" else items[i].toString())
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ListContent(items, title, listState, extra, subtitle, selectedIndex, onFirstAction, onSecondAction,
            onItemSelected as Function1<Any?, Any?>, secondCallback as Function1<Any?, Any?>, changed) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * An input row (compiled form): [label] and [value] on a button under [focusRequester] that runs [onClick] while
 * [enabled]. The value callback and [onDismiss] are kept for the restart ([SectionContent] kind 0).
 */
@Suppress("UNCHECKED_CAST")
fun InputRow(
    label: String, enabled: Boolean, onClick: Function0<*>, focusRequester: b2.z_2, value: String?, onValueChange: Function1<*, *>,
    onDismiss: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x4b1d2e73)
    invokeComposable({
        Button(onClick = { onClick.invoke() }, modifier = w1.n_2.b.focusRequester(focusRequester), enabled = enabled) {
            Text(label)
            if (!value.isNullOrEmpty()) Text(value)
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        SectionContent(label, enabled, onClick as Function0<Any?>, focusRequester, value, onValueChange, onDismiss as Function0<Any?>, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}

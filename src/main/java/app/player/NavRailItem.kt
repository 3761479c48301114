package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The subtitle settings rail of the player in compiled form (drawn by [PlayerSettingsContent]): the
 * chosen language [languageKey] (its name) with a button that moves focus to the language rail, a button per
 * subtitle option of [options] (a pick goes to [onOptionSelect] with the option's id and the
 * option, marked when it is the selected one), the subtitle delay [delayMs] with a button to the
 * style section, a reset button and a close button. No file tells the use of the other arguments:
 * they are passed and kept unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun NavRailItem(
    languageKey: String?, options: List<*>, showSubtitles: Boolean, listState: g0.f0_2, labels: Map<*, *>,
    audioUrl: String?, subtitle: String?, delayMs: Int, onReset: Function0<*>, onOptionFocus: Function1<*, *>,
    onMoveFocus: Function0<*>, onStyleFocus: Function0<*>, onOptionSelect: Function2<*, *, *>,
    onOtherOptionSelect: Function2<*, *, *>, onDismiss: Function1<*, *>, composer: g1.n_2, changed: Int,
) {
    val pick = onOptionSelect as Function2<Any?, Any?, Any?>
    composer.startRestartGroup(0x4e41d52a)
    invokeComposable({
        Column {
            Button(onClick = { onMoveFocus() }) {
                // The language's name; the "__off__" key reads as "none" (as the first commit's language sort names it).
                Text(com.sysalin.tv.domain.model.Subtitle.languageCodeToName(if (languageKey == "__off__") "none" else languageKey.orEmpty()))
            }
            Row {
                options.forEach { item ->
                    val option = item as SubtitleOptionRailItem
                    Button(onClick = { pick(option.id, option) }) {
                        Text(if (option.isSelected) "✓ ${option.title}" else option.title)
                    }
                }
            }
            Button(onClick = { onStyleFocus() }) {
                Text("Delay: $delayMs ms")
            }
            Row {
                Button(onClick = { onReset() }) {
                    Text("Reset")
                }
                Button(onClick = { (onDismiss as Function1<Any?, Any?>).invoke(Unit) }) {
                    Text("Close")
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope { c: CompositionComposer, _: Int ->
        NavRailItem(
            languageKey, options, showSubtitles, listState, labels, audioUrl, subtitle, delayMs, onReset,
            onOptionFocus, onMoveFocus, onStyleFocus, onOptionSelect, onOtherOptionSelect, onDismiss, c, changed or 1,
        )
    }
}

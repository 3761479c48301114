@file:JvmName("SubtitleSettingsKt")
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.data.local.PlaybackSettings

// The subtitle settings in compiled form (composer and changed flags last), handing on to the source forms in
// SubtitleSettingsKt.kt; restart lambdas RetryableComposableLambda (default mode) and ComposableDispatcher.

fun SubtitleStyleSection(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3a51c006)
    invokeComposable({
        SubtitleStyleSection(settings, onUpdate as ((PlaybackSettings) -> PlaybackSettings) -> Unit, onOpenDialog as (SubtitlePickerTarget) -> Unit)
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RetryableComposableLambda(settings, onUpdate, onOpenDialog, changed, 6) as Function2<CompositionComposer, Int, Unit>
    )
}

/** The picker dialog for [target]; [kind] is its ComposableDispatcher kind (0 dialog, 1 picker, 2 sheet). */
fun subtitlePicker(
    kind: Int, target: SubtitlePickerTarget?, settings: PlaybackSettings, onUpdate: Function1<*, *>, onDismiss: Function0<*>,
    composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x3a51c010 + kind)
    invokeComposable({
        SubtitlePickerDialog(target, settings, onUpdate as ((PlaybackSettings) -> PlaybackSettings) -> Unit) { onDismiss.invoke() }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ComposableDispatcher(target, settings, onUpdate, onDismiss, changed, kind) as Function2<CompositionComposer, Int, Unit>
    )
}

fun SubtitlePickerDialog(target: SubtitlePickerTarget?, settings: PlaybackSettings, onUpdate: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
    subtitlePicker(1, target, settings, onUpdate, onDismiss, composer, changed)

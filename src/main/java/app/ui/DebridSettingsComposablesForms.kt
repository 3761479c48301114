@file:JvmName("DebridSettingsComposablesKt")

package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** [showStatusRow] in the compiled form its restart lambda ([DispatchLambda] 0) calls. */
@Suppress("UNCHECKED_CAST")
fun showStatusRow(label: String, summary: String, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x2c5d9e11)
    invokeComposable({ showStatusRow(label, summary, modifier) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DispatchLambda(changed, 0, label, summary, modifier) as Function2<CompositionComposer, Int, Unit>
    )
}

/** [showApiKeyDialog] in the compiled form its restart lambda (app.player.ListContent kind 1) calls. */
@Suppress("UNCHECKED_CAST")
fun showApiKeyDialog(
    title: String, subtitle: String, placeholder: String, initialValue: String, viewModel: DebridSettingsViewModel,
    onSave: Function2<*, *, *>, onSaved: Function0<*>, onClear: Function0<*>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2c5d9e1b)
    invokeComposable({
        showApiKeyDialog(title, subtitle, placeholder, initialValue, viewModel,
            { key, done -> (onSave as Function2<Any?, Any?, Any?>).invoke(key, done) }, { onSaved.invoke() }, { onClear.invoke() }, { onDismiss.invoke() })
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.player.ListContent(title, subtitle, placeholder, initialValue, viewModel, onSave, onSaved, onClear, onDismiss, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}

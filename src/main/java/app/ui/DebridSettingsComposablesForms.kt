/*
 * Gives four composables a second entry point that takes an explicit composer and changed-flags
 * integer. Each one opens a restart group under its own key and runs the plain overload through
 * invokeComposable, wrapping its loosely typed callbacks as typed lambdas. It then closes the
 * group and, when a restart scope comes back, registers a restart lambda built from the same
 * arguments. JvmName places these functions in the JVM class DebridSettingsComposablesKt.
 */
@file:JvmName("DebridSettingsComposablesKt")

package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** [showStatusRow] in the compiled form its restart lambda ([DispatchLambda] 0) calls. */
@Suppress("UNCHECKED_CAST")
fun showStatusRow(label: String, summary: String, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
    // Each function uses its own group key, and this start must stay paired with the
    // endRestartGroup call below.
    composer.startRestartGroup(0x2c5d9e11)
    invokeComposable({ showStatusRow(label, summary, modifier) }, composer, changed)
    // When endRestartGroup returns null, no restart lambda is registered for this call.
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
        // The callbacks arrive with star-projected types, so they are cast to Any? parameters
        // before being wrapped into the lambdas the typed overload expects.
        showApiKeyDialog(title, subtitle, placeholder, initialValue, viewModel,
            { key, done -> (onSave as Function2<Any?, Any?, Any?>).invoke(key, done) }, { onSaved.invoke() }, { onClear.invoke() }, { onDismiss.invoke() })
    }, composer, changed)
    // The restart lambda captures every argument and changed, so a recomposition replays this
    // exact call.
    composer.endRestartGroup()?.updateScope(
        app.player.ListContent(title, subtitle, placeholder, initialValue, viewModel, onSave, onSaved, onClear, onDismiss, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/** [showProviderConnectionItem] in the compiled form its restart lambda ([RowItemRenderer] 0) calls. */
@Suppress("UNCHECKED_CAST")
fun showProviderConnectionItem(
    provider: app.util.DebridProvider, connectedSummary: String, viewModel: DebridSettingsViewModel,
    onConnect: Function1<*, *>, onDisconnect: Function0<*>, onCancel: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2c5d9e21)
    invokeComposable({
        showProviderConnectionItem(provider, connectedSummary, viewModel,
            { (onConnect as Function1<Any?, Any?>).invoke(it) }, { onDisconnect.invoke() }, { onCancel.invoke() })
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RowItemRenderer(provider, connectedSummary, viewModel, onConnect, onDisconnect, onCancel, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/** [showMultiSelectPicker] in the compiled form its restart lambda ([RowItemRenderer] 1) calls. */
@Suppress("UNCHECKED_CAST")
fun showMultiSelectPicker(
    title: String, selected: List<*>, options: List<*>, label: Function1<*, *>, onConfirm: Function1<*, *>,
    onCancel: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2c5d9e22)
    invokeComposable({
        // Any? is given as the type argument because the element type is not known here; a label
        // returning a non-String throws ClassCastException at this cast.
        showMultiSelectPicker<Any?>(title, selected as List<Any?>, options as List<Any?>,
            { (label as Function1<Any?, Any?>).invoke(it) as String }, { (onConfirm as Function1<Any?, Any?>).invoke(it) }, { onCancel.invoke() })
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RowItemRenderer(title, selected, options, label, onConfirm, onCancel, changed) as Function2<CompositionComposer, Int, Unit>
    )
}

package widgets

import androidx.compose.runtime.internal.SlotComposer

/**
 * The settings rows and dialog buttons under the names the live TV dialogs' compiled form calls
 * (ContentLambda2 kinds 1 and 2): each hands on to the build's compiled-form row or button.
 */
object SettingsWidgets {
    /** A dialog button ([app.profile.ProfileDialogButtons.dialogButton]) with no modifier. */
    @JvmStatic
    fun dialogButton(changed: Int, defaults: Int, composer: SlotComposer, label: String, onClick: Function0<*>, highlighted: Boolean, enabled: Boolean) =
        app.profile.ProfileDialogButtons.dialogButton(changed, defaults, composer as g1.n_2, label, onClick, null, highlighted, enabled)

    /** A clickable settings row ([app.ui.SettingsClickableItem]'s compiled form). */
    @JvmStatic
    fun actionItem(
        title: String, subtitle: String?, value: String?, onClick: Function0<*>, modifier: Any?, onFocused: Function0<*>?,
        enabled: Boolean, trailingIcon: Any?, titleIcon: Any?, titleColor: Long, icon: Any?, iconRes: Int?, iconSize: Float,
        secondaryTextColor: Long, composer: SlotComposer, changed: Int, changed1: Int, defaults: Int,
    ) = app.ui.SettingsClickableItem(
        title, subtitle, value, { onClick.invoke() }, modifier as androidx.compose.ui.Modifier?, onFocused?.let { f -> { f.invoke() } },
        enabled, trailingIcon as androidx.compose.ui.graphics.vector.ImageVector?, titleIcon as androidx.compose.ui.graphics.vector.ImageVector?,
        titleColor, icon as androidx.compose.ui.graphics.vector.ImageVector?, iconRes, iconSize, secondaryTextColor,
        composer as androidx.compose.runtime.Composer, changed, changed1, defaults,
    )

    /** A toggle settings row ([app.ui.SettingsToggleItem]'s compiled form). */
    @JvmStatic
    fun toggleItem(
        title: String, subtitle: String?, checked: Boolean, onToggle: Function0<*>, modifier: Any?, onFocused: Function0<*>?,
        enabled: Boolean, icon: Any?, titleColor: Long, emphasized: Boolean, composer: SlotComposer, changed: Int, defaults: Int,
    ) = app.ui.SettingsToggleItem(
        title, subtitle, checked, { onToggle.invoke() }, modifier as androidx.compose.ui.Modifier?, onFocused?.let { f -> { f.invoke() } },
        enabled, icon as androidx.compose.ui.graphics.vector.ImageVector?, titleColor, emphasized,
        composer as androidx.compose.runtime.Composer, changed, defaults,
    )
}

/** A dialog button that runs [first], then [second] (kind 0: disconnect, then close the dialog). */
class ChainedActionLambda(private val first: Function0<*>, private val second: Function0<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        first.invoke()
        second.invoke()
    }
}

/** The debrid dialog's Retry (kind 1): counts one more try in [state], which the dialog's check is keyed on. */
class StateActionLambda(private val kind: Int, private val state: runtime.MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as runtime.MutableState<Any?>).setValue(((state.value as? Int) ?: 0) + 1)
    }
}

/**
 * The parental section's "Turn Off Parental Controls" (kind 2): opens the PIN dialog ([dialogState]
 * true) at its removal step, where the current PIN is asked before it is removed.
 */
class DualStateActionLambda(private val dialogState: runtime.MutableState<*>, private val pinStepState: runtime.MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (pinStepState as runtime.MutableState<Any?>).setValue("remove")
        (dialogState as runtime.MutableState<Any?>).setValue(true)
    }
}

/** The custom server form's keyboard Done (kind 1): hands the URL to [onSubmit] while the form is [enabled]. */
class SubmitActionLambda(private val enabled: Boolean, private val onSubmit: Function1<*, *>, private val urlState: runtime.MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (enabled) (onSubmit as (Any?) -> Any?)(urlState.value)
    }
}

/**
 * The parental section's "Lock Adult Content Automatically" toggle (kind 2): switches the live TV
 * setting `lockAdultContent` through the settings store ([app.ui.SettingsUpdater] kind 22).
 */
class ViewModelActionLambda(private val viewModel: app.ui3.LibraryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.updateSettings { app.ui.SettingsUpdater(22).invoke(it) as app.livetv2.LiveTvSettings }
    }
}

/*
 * Draws five settings rows, each a titled clickable item that runs its action, through one shared
 * helper that wraps the row in a restart group. The helper registers PluginActionContent with the
 * kind and the action so the group can recompose on its own.
 */
package app.ui.actions

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.ui.SettingsClickableItem

/**
 * The one-action sections PluginActionContent (kinds 1-5) restarts, in compiled form: each a plain row named by
 * its section whose click runs the action.
 */
object PluginActionSections {
    @Suppress("UNCHECKED_CAST")
    private fun row(kind: Int, title: String, action: Function0<*>, composer: g1.n_2, changed: Int) {
        // The group key differs by kind (for example, kind 3 gives 0x5c1e7a03), so no two rows
        // share a group.
        composer.startRestartGroup(0x5c1e7a00 + kind)
        invokeComposable({ SettingsClickableItem(title = title, subtitle = null, value = null, onClick = { action.invoke() }) }, composer, changed)
        // A null scope means nothing read here can change, so no restart lambda is set.
        composer.endRestartGroup()?.updateScope(PluginActionContent(changed, kind, action) as Function2<CompositionComposer, Int, Unit>)
    }

    @JvmStatic fun Content(action: Function0<*>, composer: g1.n_2, changed: Int) = row(1, "Plugins", action, composer, changed)
    @JvmStatic fun ModuleRow(action: Function0<*>, composer: g1.n_2, changed: Int) = row(2, "Modules", action, composer, changed)
    @JvmStatic fun showSheet(action: Function0<*>, composer: g1.n_2, changed: Int) = row(3, "More", action, composer, changed)
    @JvmStatic fun EssentialSetupSection(action: Function0<*>, composer: g1.n_2, changed: Int) = row(4, "Essential setup", action, composer, changed)
    @JvmStatic fun ManualInstallSection(action: Function0<*>, composer: g1.n_2, changed: Int) = row(5, "Manual install", action, composer, changed)
}

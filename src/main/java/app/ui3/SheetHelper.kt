package app.ui3

/** The plugin screen's sheet row as PluginActionContent (kind 3) calls it, handing on to PluginActionSections. */
object SheetHelper {
    @JvmStatic fun showSheet(action: Function0<*>, composer: g1.n_2, changed: Int) =
        app.ui.actions.PluginActionSections.showSheet(action, composer, changed)
}

// Stand-in for androidx.activity's ActivityResultLauncher under its shortened name (g.h_2), written for this
// project: the one caller (app.ui.actions.EffectDisposer kind 1) only unregisters it when its effect leaves.
package g

abstract class h_2 {
    abstract fun unregister()
}

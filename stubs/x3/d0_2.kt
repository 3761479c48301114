// Stand-in for the UI toolkit (Compose ui window PopupLayout in compiled form, shortened name x3.d0_2), written
// for this project: the view a popup shows in, added to the window manager x; f() disposes its composition
// (popups compose in place here, so there is none to dispose) before it is removed (EffectDisposer default kind).
package x3

open class d0_2(context: android.content.Context, @JvmField val x: android.view.WindowManager) : android.view.View(context) {
    fun f() = Unit
}

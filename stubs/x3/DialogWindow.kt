// Stand-in for the UI toolkit (Jetpack Compose ui window, compiled-form names), written for this project:
// x3.z_2 is DialogWindowProvider (what a dialog's content view sits in), x3.x_2 the dialog layout, whose
// field r is the dialog's window. Dialogs compose in place here, so no view is one.
package x3

interface z_2

open class x_2(@JvmField val r: android.view.Window?) : z_2 {
    /** Disposes the layout's composition (dialogs compose in place here, so there is none to dispose). */
    fun f() = Unit
}

// Stand-in for the UI toolkit (Compose ui window DialogWrapper in compiled form, shortened name x3.b0), written
// for this project: the platform dialog a composable dialog shows in; p is its layout (x3.x_2), whose
// composition is disposed after the dialog is dismissed (EffectDisposer kind 9).
package x3

open class b0(context: android.content.Context, @JvmField val p: x_2) : android.app.Dialog(context)

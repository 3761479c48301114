// Stand-in for the UI toolkit (Jetpack Compose ui window, compiled-form names), written for this project:
// x3.z_2 is DialogWindowProvider (what a dialog's content view sits in), x3.x_2 the dialog layout, whose
// field r is the dialog's window. Dialogs compose in place here, so no view is one. The compiled Dialog body
// gives the layout its parent composition context, its content (s) and whether it composes when attached (w);
// d() makes its composition, which here only marks it made.
package x3

interface z_2

open class x_2(@JvmField val r: android.view.Window?) : z_2 {
    var parentCompositionContext: androidx.compose.runtime.CompositionContext? = null
        private set
    @JvmField val s: runtime.MutableState<Any?> = androidx.compose.runtime.SnapshotMutableStateImpl<Any?>(null)
    @JvmField var w = false
    var compositionCreated = false
        private set

    fun setParentCompositionContext(context: androidx.compose.runtime.CompositionContext?) {
        parentCompositionContext = context
    }

    /** Makes the layout's composition over its content. */
    fun d() {
        compositionCreated = s.value != null
    }

    /** Disposes the layout's composition (dialogs compose in place here, so there is none to dispose). */
    fun f() {
        compositionCreated = false
    }
}

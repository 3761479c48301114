// Stand-in for the UI toolkit (Compose ui window DialogWrapper in compiled form, shortened name x3.b0), written
// for this project: the platform dialog a composable dialog shows in; p is its layout (x3.x_2), whose
// composition is disposed after the dialog is dismissed (EffectDisposer kind 9). The compiled Dialog body builds
// it from (onDismissRequest, properties, view, layoutDirection, density, id) and keeps those up to date.
package x3

open class b0(context: android.content.Context, @JvmField val p: x_2) : android.app.Dialog(context) {
    /** The dismiss action, properties and layout direction the compiled Dialog body hands on (c_2). */
    var onDismissRequest: Function0<*>? = null
    var properties: y_2? = null
    var layoutDirection: t3.n_2 = t3.n_2.Ltr
    /** Whether the dialog is in the composition (b_2). */
    var showing = false

    constructor(
        onDismissRequest: Function0<*>,
        properties: y_2,
        view: android.view.View,
        layoutDirection: t3.n_2,
        @Suppress("UNUSED_PARAMETER") density: t3.c_2,
        @Suppress("UNUSED_PARAMETER") id: java.util.UUID,
    ) : this(view.context, x_2(null)) {
        update(onDismissRequest, properties, layoutDirection)
    }

    fun update(onDismissRequest: Function0<*>, properties: y_2, layoutDirection: t3.n_2) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        this.layoutDirection = layoutDirection
        setCancelable(properties.dismissOnBackPress)
    }
}

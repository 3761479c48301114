// Stand-in for the UI toolkit (Compose ui window's Dialog in compiled form), written for this project, under the
// shortened names the compiled dialog body calls: y_2 is DialogProperties (y_2(dismissOnBackPress, mask); g its
// flags: 1 dismiss on back, 2 dismiss on click outside, 4 use the platform width), e_2.e the dialog id factory,
// b_2 the show/dismiss effect, c_2 the update effect, g_2.a the content layout's measure policy, h_2 the content
// layout's restart lambda. Dialogs compose in place here; the platform dialog holds the state.
package x3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import java.util.UUID

class y_2(dismissOnBackPress: Boolean, mask: Int) {
    /** The flags; a set mask bit takes that property's default (true). */
    @JvmField val g: Int = (if (mask and 1 != 0 || dismissOnBackPress) 1 else 0) or 2 or 4

    val dismissOnBackPress: Boolean get() = g and 1 != 0
}

object e_2 {
    @JvmField val e: () -> UUID = { UUID.randomUUID() }
}

/** Shows [dialog] while in the composition; dismisses it and disposes its layout when it leaves. */
class b_2(private val dialog: b0, private val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        dialog.showing = true
        return scope.onDispose {
            dialog.showing = false
            dialog.p.f()
        }
    }
}

/** Hands the latest dismiss action, properties and layout direction to [dialog]. */
class c_2(
    private val dialog: b0,
    private val onDismissRequest: Function0<*>,
    private val properties: y_2,
    private val layoutDirection: t3.n_2,
) : () -> Unit {
    override fun invoke() {
        dialog.update(onDismissRequest, properties, layoutDirection)
    }
}

object g_2 {
    /** Places the dialog content's children at the origin (nothing is measured here). */
    @JvmField val a: u2.u0_2 =
        androidx.compose.foundation.layout.BoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
}

/** Restarts the dialog content layout with its arguments. */
class h_2(private val modifier: w1.q_2, private val content: (g1.n_2, Int) -> Unit, private val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        app.ui.support.AppHelpers.DialogContentLayout(modifier, content, composer as g1.n_2, g1.h_2.M(changed or 1))
        return Unit
    }
}

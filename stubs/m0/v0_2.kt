// Stand-in for R8's merged lambda class m0.v0 (shortened name), written for this project: the callers
// construct it with an owner and a kind. Kind 7 is the Application's component supplier (Hilt's
// ComponentSupplier): it builds the app's ServiceComponent over the application context.
package m0

import android.content.Context
import app.sidebar.ServiceComponent
import modules.AppContextModule

class v0_2(private val owner: Any?, private val kind: Int) : () -> Any {
    /** The compiled SplineBasedFloatDecayAnimationSpec(density) shares this shortened name: it holds the density. */
    constructor(density: androidx.compose.ui.unit.Density) : this(density, -1)

    override fun invoke(): Any = when (kind) {
        7 -> ServiceComponent(AppContextModule(owner as Context))
        else -> throw IllegalStateException("m0.v0_2: kind $kind is not supported")
    }
}

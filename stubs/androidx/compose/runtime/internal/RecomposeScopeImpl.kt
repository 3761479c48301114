// Stand-in for the UI toolkit (Compose runtime), written for this project: a restart scope.
// Its restart lambda is kept; recomposition re-runs the composition root, so invalidate asks the
// composition for a new run.
package androidx.compose.runtime.internal

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.ScopeUpdateScope

class RecomposeScopeImpl(private val composition: Composition) : g1.ScopeUpdateScope(), ScopeUpdateScope, RecomposeScope {
    @JvmField var used = false

    override fun updateScope(block: Function2<CompositionComposer, Int, Unit>) { d = block }
    /** updateScope under its compiled-form name. */
    fun g(block: Function2<*, *, *>) { d = block }

    override fun invalidate() = composition.invalidate()
}

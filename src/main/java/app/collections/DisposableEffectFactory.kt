/*
 * Turns a DisposableEffectScope into a ValueObserverEffect built from the stored content, source
 * and callback holder. The stored mode only chooses which flag value, 0 or 1, the effect receives.
 */
package app.collections

import androidx.compose.runtime.DisposableEffectScope
import app.library.support.ChannelSource
import g1.b0
import g1.i1_2

class DisposableEffectFactory(
    private val content: Function3<Boolean, Int, String, Unit>,
    private val state: ChannelSource,
    private val callback: i1_2<Function1<Int, Unit>?>,
    private val mode: Int
) : Function1<DisposableEffectScope, b0> {
    override fun invoke(scope: DisposableEffectScope): b0 {
        // Any mode other than 0, negatives included, gives variant 1. The scope argument is not
        // read.
        return when (mode) {
            0 -> ValueObserverEffect(content, state, callback, 0)
            else -> ValueObserverEffect(content, state, callback, 1)
        }
    }
}

package app.collections

import app.library.support.ChannelSource
import g1.DisposableEffectScope
import g1.MutableState

class DisposableEffectFactory(
    private val content: Function3<Boolean, Int, String, Unit>,
    private val state: ChannelSource,
    private val callback: MutableState<Function1<Int, Unit>?>,
    private val mode: Int
) : Function1<DisposableEffectScope, Function0<Unit>> {
    /**
     * Every mode other than 0 maps to observer mode 1.
     */
    override fun invoke(scope: DisposableEffectScope): Function0<Unit> {
        return when (mode) {
            0 -> ValueObserverEffect(content, state, callback, 0)
            else -> ValueObserverEffect(content, state, callback, 1)
        }
    }
}

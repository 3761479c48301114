package effects

import kotlin.coroutines.Continuation

/** A poster card's trailer effect (kind 2), keyed on whether the trailer may play: when it may not, it stops playing. */
class StateEffectLambda(private val play: Boolean, private val playing: g1.i1_2<*>, continuation: Continuation<*>?, private val kind: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (!play) (playing as g1.i1_2<Any?>).setValue(false)
        return Unit
    }
}

/*
 * Adapts a ColorFactory to b0. a() calls the factory and returns the Long field of its a0_2
 * result. Equality and hash go only by the wrapped factory, so two adapters around the same
 * factory compare equal.
 */
package app.ui.compose

import d2.a0_2
import d2.b0
import kotlin.jvm.internal.FunctionAdapter

class ColorProviderAdapter(
    val provider: ColorFactory,
) : b0, FunctionAdapter {

    override fun a(): Long {
        // Throws ClassCastException if the factory returns anything that is not an a0_2.
        return (provider.invoke() as a0_2).a
    }

    override fun equals(other: Any?): Boolean {
        // Any b0 that is also a FunctionAdapter compares by its delegate, not only instances of
        // this class.
        if (other is b0 && other is FunctionAdapter) {
            val functionDelegate = other.getFunctionDelegate()
            return provider == functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return provider
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }
}

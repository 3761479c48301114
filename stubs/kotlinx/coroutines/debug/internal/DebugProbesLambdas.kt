// Stand-in for a lambda body that the shrinker placed in the served kotlinx.coroutines DebugProbesImpl as its
// static `a()` (the served class has no such member), written for this project. Its one caller
// (app.init.ServiceInitializer, variant 1) returns what it gives; its work cannot be told from that caller and no
// composition local uses variant 1, so it gives Unit.
package kotlinx.coroutines.debug.internal

object DebugProbesLambdas {
    @JvmStatic
    fun a(): Any = Unit
}

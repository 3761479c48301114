// Stand-in for lambda bodies that the shrinker placed in the served kotlinx.coroutines DebugProbesImpl as its
// static `a()` and `b(owner)` (the served class has no such members), written for this project. Its one caller
// (app.init.ServiceInitializer, variant 1) returns what it gives; its work cannot be told from that caller and no
// composition local uses variant 1, so it gives Unit.
package kotlinx.coroutines.debug.internal

object DebugProbesLambdas {
    @JvmStatic
    fun a(): Any = Unit

    /**
     * The served DebugProbesImpl's `b(owner)`, the filter keeping captured coroutines that run in a job
     * (its owner class is internal, so the owner comes as the continuation it is).
     */
    @JvmStatic
    fun b(owner: Any?): Boolean = (owner as kotlin.coroutines.Continuation<*>).context[kotlinx.coroutines.Job] != null
}

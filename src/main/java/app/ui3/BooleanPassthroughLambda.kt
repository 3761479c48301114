package app.ui3

internal class BooleanPassthroughLambda : suspend (Boolean, Set<Any?>) -> Boolean {
    /** Behavior: returns the first argument unchanged and ignores the set. */
    override suspend operator fun invoke(p1: Boolean, p2: Set<Any?>): Boolean {
        // The set never affects the result, so true always returns true.
        return p1
    }
}

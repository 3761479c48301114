// Stand-in for the UI toolkit (Compose runtime), written for this project.
package q1

/** ComposableLambdaKt (shortened name): d = rememberComposableLambda(key, block, composer). */
object x_2 {
    /** a: the empty stack trace a cancellation sets. */
    @JvmField val a: Array<StackTraceElement> = emptyArray()
    @JvmStatic fun d(key: Int, block: Any?, composer: g1.n_2): s_2 =
        androidx.compose.runtime.internal.rememberComposableLambda(key, true, block!!, composer)
}

// Stand-in for the UI toolkit (Compose runtime ComposableLambdaImpl under the renamed package app.composelambda),
// written for this project: TrackedLambda(key, block, tracked) is the composable lambda; q1.s_2 (its shortened name)
// is a subclass, so a q1.s_2 goes where a TrackedLambda is asked.
package app.composelambda

open class TrackedLambda(key: Int, block: Any?, tracked: Boolean) :
    androidx.compose.runtime.internal.ComposableLambdaImpl(key, tracked, block), com.ui.lambda.ContentBlock {
    /** invoke(p1, composer, changed): the lambda with its one parameter, under the name a compiled caller uses. */
    fun invokeSingle(p1: Any?, composer: app.runtime.Composer, changed: Int): Any? = invoke(p1, composer, changed)
}

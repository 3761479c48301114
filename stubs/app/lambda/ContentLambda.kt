// Stand-in for the UI toolkit (Compose runtime ComposableLambda under the renamed package app.lambda), written
// for this project: the composable-lambda stand-in under the name app.ui4.StyledButton passes.
package app.lambda

open class ContentLambda(key: Int, block: Any?, tracked: Boolean) : q1.s_2(key, block, tracked)

// Stand-in for the UI toolkit (Compose runtime ComposableLambdaImpl under the name app.compose.ComposableBlock that
// compiled-form callers construct and cast to), written for this project. The composable lambda classes
// are one chain: app.composelambda.TrackedLambda (the engine) on top, each name below the one before, and
// q1.s_2 (what rememberComposableLambda makes) at the bottom, so every composable lambda is every name.
package app.compose

open class ComposableBlock(key: Int, block: Any?, tracked: Boolean) : composable.ComposableLambda(key, block, tracked)

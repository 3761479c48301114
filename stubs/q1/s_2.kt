// Stand-in for the UI toolkit (Compose runtime), written for this project.
package q1

/** ComposableLambdaImpl (shortened name): q1.s_2(key, block, tracked). */
open class s_2(key: Int, block: Any?, tracked: Boolean) :
    lambdas.ComposableBlock(key, block, tracked), lambdas.RestartableLambda

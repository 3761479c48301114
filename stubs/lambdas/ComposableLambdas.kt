// Stand-in for the UI toolkit (Compose runtime rememberComposableLambda under the renamed package lambdas),
// written for this project: every name here is q1.x_2.d(key, block, composer), the composable lambda
// (q1.s_2) remembered in the composition under that key.
package lambdas

object ComposableLambdas {
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
    @JvmStatic fun remember(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
    @JvmStatic fun lambda(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
}

/** rememberComposableLambda under the holder name ComposableBlocks. */
object ComposableBlocks {
    @JvmStatic fun rememberBlock(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
}

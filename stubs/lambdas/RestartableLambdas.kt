// Stand-in for the UI toolkit (ComposableLambda and rememberComposableLambda under the names lambdas.RestartableLambda/
// RestartableLambdas), written for this project: q1.s_2 implements RestartableLambda; composableLambda is q1.x_2.d.
package lambdas

interface RestartableLambda : Function3<Any?, Any?, Any?, Any?>

object RestartableLambdas {
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: g1.n_2): q1.s_2 = q1.x_2.d(key, block, composer)
}

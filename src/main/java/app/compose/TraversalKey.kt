package app.compose

/** The traversal key CloudstreamPluginHost registers its callback under; pick: one key object, as no file reads it. */
object TraversalKey {
    @JvmField val KEY: Any = TraversalKey
}

/** CloudstreamPluginHost's traversal visit (kind 0 from its semantics, 1 on detach); pick: each visit goes on to the next node. */
class TraversalCallback(@JvmField val kind: Int) : (Any?) -> Boolean {
    override fun invoke(node: Any?): Boolean = true
}

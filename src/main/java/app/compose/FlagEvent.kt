package app.compose

/**
 * A stateless callback shared by several call sites, kind picking what it answers: kind 4 is a
 * frame callback that only waits for the frame (returns Unit); any other kind is an item factory
 * that gives no key or content type (null).
 */
class FlagEvent(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = if (kind == 4) Unit else null
}

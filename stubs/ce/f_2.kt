// Stand-in for the UI toolkit's compiled dialog content lambda (shortened name ce.f_2), written for this project:
// composes the latest content the state holds (kind 1), as a (composer, changed) function.
package ce

class f_2(private val content: runtime.MutableState<Any?>, private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (content.value as? Function2<Any?, Any?, Any?>)?.invoke(composer, changed)
        return Unit
    }
}

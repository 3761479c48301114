package app.search

/** A click bound to its item: runs [handler] with [item] (the kind only tells the call sites apart). */
class BoundCallback<T>(private val handler: (T) -> Unit, private val item: T, private val kind: Int) : () -> Unit {
    override fun invoke() = handler(item)
}

package app.screens

/** A screen's refresh, run when the screen comes back (the lifecycle observer's kind 2). */
class ScreenController(private val onRefresh: () -> Unit) {
    fun refresh() = onRefresh()
}

/** A list's content type: none, as the lists' default. */
class ItemTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

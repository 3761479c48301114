package app.lists

/** The tab list's item key: the tab's text. */
class TabKeyLambda(private val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = item.toString()
}

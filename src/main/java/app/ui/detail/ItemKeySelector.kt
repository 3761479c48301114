package app.ui.detail

/** A lazy list's item key by [kind]; kind 28, a genre of the collection editor's genre list: the genre itself. */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item as String
}

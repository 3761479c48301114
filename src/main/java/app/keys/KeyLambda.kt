package app.keys

/** A lazy list's key lambda under the name SwitchLambda's list branch builds: [mapper] applied to the item at an index. */
typealias MappedKeyFactory = app.library2.IndexedMapper

/** The key of a list entry by [kind]; kind 14, an entry of an item source's list: its text. */
class KeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(entry: Any?): Any = entry.toString()
}

package app.text

/**
 * A frozen [MutableRange]: the item applied to the characters from [start] (inclusive) to [end]
 * (exclusive), with an optional [tag].
 */
data class ItemStyle(val tag: String, val start: Int, val end: Int, val item: Any?)

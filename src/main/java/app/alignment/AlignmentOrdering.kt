package app.alignment

/** Orders by the value [selector] reads, highest first (compareByDescending). */
class ReverseComparator(private val selector: (Any?) -> Comparable<*>?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(selector(b), selector(a))
}

/** An item an alignment ranks: its id and its name, which orders equal ranks. */
data class AlignItem(val id: String, val name: String)

/** A ranked alignment candidate: the item, its score and the score that breaks its ties. */
data class AlignRequest(val item: AlignItem, val score: Double, val secondaryScore: Double)

/** A reference profile for an item, with the weight that orders equal ranks (heavier first). */
data class Profile(val item: AlignItem, val weight: Double)

/** The key a request's target is known by. */
data class TargetKey(val value: String)

/** What a request aligns: its key and its two scores. */
data class RequestTarget(val key: TargetKey, val primaryScore: Double, val secondaryScore: Double)

/** The entry a request comes from, with its priority (higher first). */
data class SourceEntry(val priority: Int)

/** Where a request comes from. */
data class RequestSource(val entry: SourceEntry)

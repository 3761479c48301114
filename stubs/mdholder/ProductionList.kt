// Stand-in for the intellij-markdown parser's ProductionHolder: the productions, the current position, and a marker
// (made from a holder) that closes a range from where it was made.
package mdholder

import mdsequence.RangeNode
import textcore.ElementType

class ProductionList private constructor(@JvmField val productions: MutableList<RangeNode>, @JvmField val start: Int, private val parent: ProductionList?) {
    @JvmField var currentPosition = 0

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flags: Byte) : this(ArrayList(), 0, null)

    constructor(holder: ProductionList) : this(holder.productions, holder.currentPosition, holder)

    fun addProductions(nodes: List<RangeNode>) { productions.addAll(nodes) }

    /** Closes this marker's range at its holder's current position. */
    fun done(type: ElementType) { productions.add(RangeNode(IntRange(start, (parent ?: this).currentPosition), type)) }
}

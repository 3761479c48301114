// Stand-in for the intellij-markdown parser's marker blocks: the block provider, a block's processing result and the
// closing and event actions.
package mdblocks

import mdconstraints.LineConstraints
import mdholder.ProductionList
import mdparse.ConstraintsState
import mdparse.TextPosition

/**
 * Closing and event actions, a block result that pairs them (three presets), and the block and
 * provider interfaces the marker processor drives.
 */
enum class ClosingAction { DONE, DROP, DEFAULT, NOTHING }

enum class EventAction { PROPAGATE, CANCEL }

class BlockResult(@JvmField val childrenAction: ClosingAction, @JvmField val selfAction: ClosingAction, @JvmField val eventAction: EventAction) {
    companion object {
        @JvmField val PASS = BlockResult(ClosingAction.NOTHING, ClosingAction.NOTHING, EventAction.PROPAGATE)
        @JvmField val CANCEL = BlockResult(ClosingAction.NOTHING, ClosingAction.NOTHING, EventAction.CANCEL)
        @JvmField val DEFAULT = BlockResult(ClosingAction.DEFAULT, ClosingAction.DONE, EventAction.PROPAGATE)
    }
}

fun interface BlockProvider {
    fun createBlocks(position: TextPosition, holder: ProductionList, state: ConstraintsState): List<MarkerBlock>
}

abstract class MarkerBlock(@JvmField val constraints: LineConstraints) {
    @JvmField var nextInterestingOffset = 0
    @JvmField var cachedResult: BlockResult? = null
    open fun isInterestingOffset(position: TextPosition): Boolean = true
    abstract fun processToken(position: TextPosition, current: LineConstraints): BlockResult
    abstract fun acceptAction(action: ClosingAction): Boolean
    open fun allowsSubBlocks(): Boolean = true
    abstract fun calcNextInterestingOffset(position: TextPosition): Int
}

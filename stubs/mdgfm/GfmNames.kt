// Stand-in for the intellij-markdown parser's GFM flavour: its constraints (with the checkbox flag), its token set and
// its marker processor. The stand-in has no block providers, so text opens paragraphs only.
package mdgfm

import mdblocks.BlockProvider
import mdblocks.ClosingAction
import mdblocks.MarkerBlock
import mdconstraints.LineConstraints
import mdholder.ProductionList
import mdparse.ConstraintsState
import mdparse.TextPosition
import textcore.ElementType

class GfmConstraints(types: CharArray, charsEaten: Int, @JvmField val isCheckbox: Boolean) : LineConstraints(types, charsEaten) {
    companion object { @JvmField val BASE = GfmConstraints(CharArray(0), 0, false) }
}

object GfmTokenSet { @JvmField val CHECK_BOX = ElementType("CHECK_BOX") }

class GfmProcessor(@JvmField val productionHolder: ProductionList, @JvmField val startConstraints: LineConstraints) {
    @JvmField val markersStack = ArrayList<Any?>()
    @JvmField val topConstraints: LineConstraints = startConstraints
    @JvmField var stateInfo = ConstraintsState(startConstraints, startConstraints, markersStack)
    @JvmField var nextInterestingOffset = 0
    @JvmField val blockProviders: List<BlockProvider> = emptyList()
    @JvmField val parseContext: Any? = null
    @JvmField val noBlocks: List<MarkerBlock> = emptyList()

    /** Closes the blocks above [index], innermost first. */
    fun closeChildren(index: Int, action: ClosingAction) {
        for (i in markersStack.size - 1 downTo index + 1) {
            (markersStack[i] as MarkerBlock).acceptAction(action)
            markersStack.removeAt(i)
        }
        updateStateInfo()
    }

    fun updateStateInfo() {
        val current = (markersStack.lastOrNull() as MarkerBlock?)?.constraints ?: startConstraints
        stateInfo = ConstraintsState(current, stateInfo.next, markersStack)
    }

    /** Adds the tokens of the constraints' container markers; the stand-in's constraints have none. */
    fun populateConstraintsTokens(holder: ProductionList, position: TextPosition, constraints: LineConstraints) {}
}

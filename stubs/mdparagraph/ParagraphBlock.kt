// Stand-in for the intellij-markdown parser's paragraph block: it runs to the next blank line and closes as a paragraph.
package mdparagraph

import mdblocks.BlockResult
import mdblocks.ClosingAction
import mdblocks.MarkerBlock
import mdconstraints.LineConstraints
import mdholder.ProductionList
import mdparse.TextPosition
import mdtokens.MarkdownTokenSet

/**
 * Passes every token until a blank line's start, then closes; any action except NOTHING or DROP
 * records a PARAGRAPH.
 */
class ParagraphBlock(constraints: LineConstraints, @JvmField val marker: ProductionList, @JvmField val parseContext: Any?) : MarkerBlock(constraints) {
    override fun allowsSubBlocks() = false
    override fun calcNextInterestingOffset(position: TextPosition) = position.nextLineOffset()
    override fun processToken(position: TextPosition, current: LineConstraints): BlockResult =
        if (position.offsetInLine == -1 && position.line.isBlank()) BlockResult.DEFAULT else BlockResult.PASS

    override fun acceptAction(action: ClosingAction): Boolean {
        if (action == ClosingAction.NOTHING) return false
        if (action != ClosingAction.DROP) marker.done(MarkdownTokenSet.PARAGRAPH)
        return true
    }
}

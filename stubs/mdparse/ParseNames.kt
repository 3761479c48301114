// Stand-in for the intellij-markdown parser's positions (LookaheadText.Position), marker-processor state and tree
// building (not on the class path). Offset -1 in a line is its start, on the line break before it.
package mdparse

import mdconstraints.LineConstraints
import mdsequence.RangeNode
import ast.CompositeASTNode
import mdtree.AstNode

class TextPosition private constructor(private val text: String, private val lines: List<String>, private val lineIndex: Int, @JvmField val offset: Int, private val lineStart: Int) {
    @JvmField val offsetInLine = offset - lineStart
    @JvmField val line: String = lines[lineIndex]

    /** The start of the next line, or -1 on the last line. */
    fun nextLineOffset(): Int = if (lineIndex + 1 < lines.size) lineStart + line.length else -1

    /** The first non-blank character at or after this position in the line, or null. */
    fun nextNonWhitespace(): Int? = (maxOf(offsetInLine, 0) until line.length).firstOrNull { !line[it].isWhitespace() }

    fun nextPosition(delta: Int): TextPosition? {
        val target = offset + delta
        if (target >= text.length) return null
        var index = lineIndex
        var start = lineStart
        while (target >= start + lines[index].length) { start += lines[index].length + 1; index++ }
        return TextPosition(text, lines, index, target, start)
    }

    companion object {
        @JvmStatic fun start(text: String) = TextPosition(text, text.split('\n'), 0, -1, 0)
    }
}

class ConstraintsState(@JvmField val current: LineConstraints, @JvmField val next: LineConstraints, @JvmField val markers: List<Any?>)

class NodeBuilder(@JvmField val parser: Any?, @JvmField val text: String)

/** Nests the productions by their ranges into one tree under the widest. */
class TreeBuilder(@JvmField val nodeBuilder: NodeBuilder) {
    fun build(productions: List<RangeNode>): AstNode {
        // Wider ranges first; of equal ranges the one closed later (the outer one) first.
        val sorted = productions.withIndex().sortedWith(compareBy({ it.value.range.first }, { -it.value.range.last }, { -it.index })).map { it.value }
        return nest(sorted.first(), sorted.drop(1))
    }

    private fun nest(node: RangeNode, inner: List<RangeNode>): AstNode {
        val children = ArrayList<AstNode>()
        var rest = inner
        while (rest.isNotEmpty()) {
            val head = rest.first()
            val inside = rest.drop(1).takeWhile { it.range.last <= head.range.last }
            children.add(nest(head, inside))
            rest = rest.drop(1 + inside.size)
        }
        return CompositeASTNode(node.type, node.range.first, node.range.last, children)
    }
}

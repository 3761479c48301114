// Stand-in for the intellij-markdown parser's MarkdownConstraints: the container markers a line opens with (their
// types), and how many characters they eat. The stand-in opens no containers, so a line keeps its constraints.
package mdconstraints

import mdparse.TextPosition

open class LineConstraints(@JvmField val types: CharArray, @JvmField val charsEaten: Int) {
    fun depth(): Int = types.size
    open fun applyToNextLine(position: TextPosition): LineConstraints = this
    open fun addModifierIfNeeded(position: TextPosition): LineConstraints? = null
}

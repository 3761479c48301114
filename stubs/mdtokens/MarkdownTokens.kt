// Stand-in for the intellij-markdown parser's token types and parse exception (not on the class path).
package mdtokens

import textcore.ElementType

object MarkdownTokenSet {
    @JvmField val BLOCK_QUOTE = ElementType("BLOCK_QUOTE")
    @JvmField val LIST_NUMBER = ElementType("LIST_NUMBER")
    @JvmField val LIST_BULLET = ElementType("LIST_BULLET")
    @JvmField val PARAGRAPH = ElementType("PARAGRAPH")
}

class MarkdownParseException(message: String, @JvmField val kind: Int) : RuntimeException(message)

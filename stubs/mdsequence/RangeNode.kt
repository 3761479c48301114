// Stand-in for the intellij-markdown parser's production node (SequentialParser.Node): a range and its type.
package mdsequence

import textcore.ElementType

class RangeNode(@JvmField val range: IntRange, @JvmField val type: ElementType)

// Stand-in for a shrinker-merged library holder (compiled name support.SharedHolder): kind 7 keeps the three values of
// androidx.core's pre-API-25 input content info; kind 1 is the markdown parser's lookahead text, whose result is the
// start position (null for empty text).
package support

import mdparse.TextPosition

class SharedHolder {
    @JvmField val kind: Int
    @JvmField val values: List<Any?>
    @JvmField val result: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind; values = listOf(first, second, third); result = null
    }

    constructor(text: String, kind: Int) {
        this.kind = kind; values = listOf(text); result = if (text.isEmpty()) null else TextPosition.start(text)
    }
}

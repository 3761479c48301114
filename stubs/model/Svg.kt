// Stand-in for the SVG library's document model and CSS parser (root element, lengths, style sheets) and for
// the image loader's context holder, written for this project with the members app.player.DispatchThunk calls.
package model

import geometry.ViewBox

class SvgRoot {
    var viewBox: ViewBox? = null
    var width: Length? = null
    var height: Length? = null
}

class Length(val value: Float, val unit: String)

object Lengths {
    /** "100%" is 100 with unit "%", "24px" 24 with "px", "24" 24 with none. */
    @JvmStatic fun parse(text: String): Length {
        val number = text.trim().takeWhile { it.isDigit() || it == '.' || it == '-' }
        return Length(number.toFloat(), text.trim().substring(number.length))
    }
}

class StyleTokenizer(val text: String) {
    var position = 0
    fun skipWhitespace() {
        while (position < text.length && text[position].isWhitespace()) position++
    }
}

/** A CSS parser for [media]; parse gives each rule from the tokenizer's place as (selector, declarations). */
class StyleParser(val media: Int) {
    fun parse(tokenizer: StyleTokenizer): List<Pair<String, String>> =
        tokenizer.text.substring(tokenizer.position).split('}').mapNotNull { rule ->
            rule.split('{', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() }
        }
}

/** The image loader builder's platform context. */
class ContextHolder(val context: Any?)

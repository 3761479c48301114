package app.parser

/** Where a parse failed: the [position] in the text and what went wrong there (read by `app.library2.LibraryItemMapper`). */
class ParsePosition(val position: Int, private val text: String) {
    fun message(): String = text
}

/*
 * Holds a text with a highlight flag; toString labels it Entry.
 */
package app.ui3

data class TextEntry(
    val text: String,
    val highlight: Boolean,
) {
    override fun toString(): String = "Entry(text=$text, highlight=$highlight)"
}

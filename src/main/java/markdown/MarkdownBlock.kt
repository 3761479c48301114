package markdown

/** A markdown block of text; rendered holds its text once rendered off the main thread. */
class MarkdownBlock(val text: String) {
    @Volatile var rendered: CharSequence? = null
}

package app.library

import java.util.Locale

/** Names as they sort: trimmed and case-folded. */
object SortKeys {
    fun normalize(text: String): String = text.trim().lowercase(Locale.ROOT)
}

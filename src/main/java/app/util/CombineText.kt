package app.util

/**
 * A label and its detail on one line ("Installing · 3 of 5"); a blank part is left out, so a
 * label alone or a detail alone shows without the separator.
 */
fun combineText(label: String, detail: String?): String = when {
    detail.isNullOrBlank() -> label
    label.isBlank() -> detail
    else -> "$label · $detail"
}

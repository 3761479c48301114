package app.ui.helpers

import java.util.Locale

/** Guide titles that stand for "no programme" rather than a programme. */
private val placeholderTitle = Regex(
    "^(no (programme |program )?information( available)?|no (programme|program|epg)( data)?|" +
        "to be announced|tba|tbc|off air|closedown|close down|n/?a)$",
)

/**
 * Whether [title] is a guide placeholder (blank, "No information", "To be announced", "Off air"
 * ...): the home live row leaves out channels whose current programme is only a placeholder.
 */
fun matchesTitlePattern(title: String): Boolean {
    val text = title.trim().trimEnd('.', '!').lowercase(Locale.ROOT)
    return text.isEmpty() || placeholderTitle.matches(text)
}

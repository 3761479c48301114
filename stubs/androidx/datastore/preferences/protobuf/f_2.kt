// Stand-in for androidx.datastore.preferences.protobuf.f_2, the shortened parser configuration
// handed to the JSON tokener (je.f_2); only its nesting depth is kept. Its static members are the
// title-matching helpers TmdbMatcher calls: r = any text matches, s = normalized title, n = contains; o reads one
// stored subtitle configuration (a JSON object; null when the text is not one) for PlayerSettingsCollector.
package androidx.datastore.preferences.protobuf

class f_2(val maxDepth: Int) {
    companion object {
        @JvmStatic
        fun r(texts: List<String>, pattern: Regex): Boolean = texts.any { pattern.containsMatchIn(it) }

        @JvmStatic
        fun s(text: String): String = app.ui.helpers.TextNormalizer.normalizeTitle(text)

        @JvmStatic
        fun n(text: String, part: String): Boolean = text.contains(part)

        @JvmStatic
        fun o(text: String): kotlinx.serialization.json.JsonObject? =
            runCatching { kotlinx.serialization.json.Json.parseToJsonElement(text) as? kotlinx.serialization.json.JsonObject }.getOrNull()
    }
}

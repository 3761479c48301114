package app.net

/** Request headers for the diagnostics: names with their values' lengths, never the values. */
class HeaderSummary(private val headers: Map<String, String>) {
    override fun toString(): String = headers.entries.joinToString(prefix = "{", postfix = "}") { "${it.key}:${it.value.length}" }
}

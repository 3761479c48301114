package app.text

/** Regex helpers shared by the id parsers. */
object RegexUtils {

    /** First match of [pattern] in [input], or null. */
    @JvmStatic
    fun find(pattern: String, input: CharSequence): MatchResult? = Regex(pattern).find(input)
}

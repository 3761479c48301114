package app.ui3

/** The markers parseTitle looks for in a guide title ("live", "new"), as whole words in any case. */
object LibraryFetchLambda {
    @JvmField
    val markerRegex = Regex("\\b(live|new)\\b", RegexOption.IGNORE_CASE)
}

package app.library2

/**
 * Pairs a label with a value string. Neither is checked here.
 */
data class LibraryOption(
    val label: String,
    val value: String
) {
    /** The option's key: its value. */
    val key: String get() = value

    /** The option's id: its key. */
    val id: String get() = key
}

package app.ui

/**
 * One of the account's PrivaVia lists as the library-lists setting shows it: its [key] (the list key
 * the library matches it by), its [name], and whether it is [enabled] (shown in the library).
 */
data class PrivaViaCustomList(
    val key: String,
    val name: String,
    val enabled: Boolean,
)

package app.privavia

/** One PrivaVia library list that can be toggled, by its key. */
data class PrivaViaLibraryListOption(val key: String)

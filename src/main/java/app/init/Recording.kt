package app.init

/** What a held d-pad key is doing in [KeyScrollHandler]: nothing, or a vertical fast scroll. */
internal enum class Recording {
    None,
    Vertical,
}

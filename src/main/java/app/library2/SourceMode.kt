package app.library2

/** Which library the library screen shows: the saved library or the cloud library (debrid files). */
enum class SourceMode {
    Saved,
    Cloud,
}

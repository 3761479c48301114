package app.library

/** A tracking service that can hold the library or the watched state. */
enum class SourceKey {
    TRAKT,
    IXRIVO,
    PRIVAVIA,
}

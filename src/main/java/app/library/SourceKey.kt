package app.library

/** A tracking service that can hold the library or the watched state. */
enum class SourceKey {
    TRAKT,
    IXRIVO,
    PRIVAVIA,
    ;

    companion object {
        /** The key a tracking service's entries are matched by: the content id trimmed and lowercased. */
        fun contentKey(contentId: String): String = contentId.trim().lowercase()
    }
}

package app.collections

/**
 * Builder modes of the TMDB source editor. The editor list and the mode labels dispatch on the
 * ordinal (0 presets ... 7 custom), so the order here is the order those files expect.
 */
enum class CollectionMode {
    PRESETS,
    PUBLIC_LIST,
    PRODUCTION,
    NETWORK,
    COLLECTION,
    PERSON,
    DIRECTOR,
    CUSTOM,
}

package app.collections

/** The TMDB source builder's modes under the name the editor's actions use. */
typealias TmdbCollectionBuilderMode = CollectionMode

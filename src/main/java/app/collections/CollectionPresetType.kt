package app.collections

/** The TMDB source kinds of the collection editor under the name the source dialog reads: [CollectionMode]. */
typealias CollectionPresetType = CollectionMode

package app.ui.detail

/** A lower section of the detail page that [FilterSelectionLambda] picks: the cast, more like this, the collection. */
enum class EpisodeItem {
    CAST,
    MORE_LIKE_THIS,
    COLLECTION,
}

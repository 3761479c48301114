package app.ui.detail

/**
 * What the detail screen's comments are on: the title itself, or the episode selected in its
 * season list; the lower sections' content types ([FilterSelectionLambda]) are the last three.
 */
enum class ContentType2 {
    TITLE,
    EPISODE,
    MORE_LIKE_THIS,
    COLLECTION,
    CAST,
}

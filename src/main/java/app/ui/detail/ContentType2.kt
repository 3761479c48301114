package app.ui.detail

/**
 * What the detail screen's comments are on: the title itself, or the episode selected in its
 * season list.
 */
enum class ContentType2 {
    TITLE,
    EPISODE,
}

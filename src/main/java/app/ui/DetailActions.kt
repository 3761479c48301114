package app.ui

/**
 * What the supporters page does when its back handler ([MetaDetailsLoader] branch 0) finds a
 * contributor, a supporter or a sponsor open: the page that builds the handler passes each action.
 */
class DetailActions(
    val openContributor: () -> Unit,
    val openProgress: () -> Unit,
    val openExternalLink: () -> Unit,
)

package app.home3

/**
 * A continue-watching entry handed to [onAction] as its content id, season, episode and whether it is a next-up
 * entry, as the home screen's remove action hands it on ([HomeLayouts]). [kind] 3 is the one its caller
 * ([ContinueWatchingSection2]) builds.
 */
class ClickHandler(val kind: Int, val onAction: Function4<Any?, Any?, Any?, Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (val entry = item as ContentItem) {
            is InProgressItem -> onAction(entry.progress.contentId, entry.progress.season, entry.progress.episode, false)
            is NextUpItem -> onAction(entry.info.contentId, entry.info.season, entry.info.episode, true)
        }
        return Unit
    }
}

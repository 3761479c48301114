package app.player

import com.sysalin.tv.domain.model.Video

/**
 * A click on an episode's card (kind 2) or a long press on it (kind 3), as the detail page's episode item
 * ([app.ui.detail.EpisodeItemsContent]) builds them: [callback] takes the [video].
 */
class VideoAction(
    val callback: (Video) -> Unit,
    val video: Video,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = callback(video)
}

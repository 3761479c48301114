/*
 * Renders each review shown in an animated content slot through
 * EpisodeRatingsOverlayContent.ReviewCard, together with the stored video, both z_2 values and the
 * highlight flag.
 */
package app.ui.detail

import androidx.compose.animation.AnimatedContentScope
import b2.z_2
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import g1.n_2

class ReviewContent(
    val video: Video,
    val startFocus: z_2,
    val endFocus: z_2,
    val highlighted: Boolean
) : (AnimatedContentScope, TraktCommentReview, n_2?, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        currentReview: TraktCommentReview,
        composer: n_2?,
        intValue: Int
    ) {
        // The last argument is ((intValue shr 3) and 14) or 3456; for example, 16 gives 3458.
        EpisodeRatingsOverlayContent.ReviewCard(
            currentReview,
            video,
            startFocus,
            endFocus,
            highlighted,
            composer,
            intValue shr 3 and 14 or 3456
        )
    }
}

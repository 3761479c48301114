package app.ui.detail

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

/** The comments shown over the episode ratings. */
object EpisodeRatingsOverlayContent {
    /**
     * One comment card: [review] by its author, a spoiler hidden. [video], the focus requesters and
     * [highlighted] keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun ReviewCard(
        review: TraktCommentReview, video: Video, startFocus: b2.z_2, endFocus: b2.z_2, highlighted: Boolean,
        composer: g1.n_2?, changed: Int,
    ) {
        invokeComposable({
            Text(review.authorDisplayName + ": " + if (review.hasSpoilerContent) "Spoiler" else review.comment)
        }, composer!!, changed)
    }
}

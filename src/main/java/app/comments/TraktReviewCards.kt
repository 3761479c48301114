package app.comments

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.TraktCommentReview

/** A Trakt review card (compiled form): its author and text, a spoiler hidden; [onClick] opens it. [shape] keeps the form of the call. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TraktReviewCard(review: TraktCommentReview, shape: l0.f_2, onClick: () -> Unit, modifier: Modifier, composer: g1.n_2, changed: Int) {
    invokeComposable({
        Button(onClick = onClick, modifier = modifier) {
            Text(review.authorDisplayName + ": " + if (review.hasSpoilerContent) "Spoiler" else review.comment)
        }
    }, composer, changed)
}

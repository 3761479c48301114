/*
 * Captures a comment review, its video, the spoiler, liked and owned flags, a like count and three
 * callbacks. It replays them into CatalogItem.CommentReview each time it is invoked with a
 * composer.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommentReviewContent implements Function2 {

    public final TraktCommentReview review;

    public final Video video;

    public final boolean spoiler;

    public final boolean liked;

    public final boolean owned;

    public final int likeCount;

    public final Function0 onLike;

    public final Function0 onReply;

    public final Function0 onReport;

    public final int flags;

    public CommentReviewContent(TraktCommentReview review, Video video, boolean spoiler, boolean liked, boolean owned, int likeCount, Function0 onLike, Function0 onReply, Function0 onReport, int flags) {
        this.review = review;
        this.video = video;
        this.spoiler = spoiler;
        this.liked = liked;
        this.owned = owned;
        this.likeCount = likeCount;
        this.onLike = onLike;
        this.onReply = onReply;
        this.onReport = onReport;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number)changed).intValue();
        // Only the composer argument matters here: the changed value is unboxed and dropped, and a
        // null or non-Number throws on the way. flags is ORed with 1 before g1.h_2.M, so flags 0
        // passes 1.
        CatalogItem.CommentReview(this.review, this.video, this.spoiler, this.liked, this.owned, this.likeCount, this.onLike, this.onReply, this.onReport, (g1.n_2)composer, g1.h_2.M(this.flags | 1));
        return Unit.INSTANCE;
    }
}

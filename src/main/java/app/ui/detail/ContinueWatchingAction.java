/*
 * Holds a video, its watch progress, percent, four boolean flags, card metrics, four callbacks and
 * three focus handles. When invoked as a two-argument function it replays all of them into
 * SeriesDetailContent.render. The first argument must be a g1.n_2 and is passed right after
 * onFocus. The second must be a Number, or the cast throws.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Video;
import com.sysalin.tv.domain.model.WatchProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingAction implements Function2 {
    private final Video video;
    private final WatchProgress progress;
    /**
     * Boxed and nullable; it is forwarded to render unchanged, so a null here reaches the renderer
     * as null.
     */
    private final Double percent;
    private final boolean isWatched;
    private final boolean isResume;
    private final boolean isLoading;
    private final EpisodeCardMetrics metrics;
    private final Function0<Unit> onPlay;
    private final Function0<Unit> onDetails;
    private final b2.z_2 focusRequester;
    private final b2.z_2 playFocusRequester;
    private final b2.z_2 detailsFocusRequester;
    private final boolean isCompact;
    private final Function0<Unit> onMore;
    private final Function0<Unit> onFocus;

    public ContinueWatchingAction(Video video, WatchProgress progress, Double percent, boolean isWatched, boolean isResume, boolean isLoading, EpisodeCardMetrics metrics, Function0<Unit> onPlay, Function0<Unit> onDetails, b2.z_2 focusRequester, b2.z_2 playFocusRequester, b2.z_2 detailsFocusRequester, boolean isCompact, Function0<Unit> onMore, Function0<Unit> onFocus, int flags) {
        this.video = video;
        this.progress = progress;
        this.percent = percent;
        this.isWatched = isWatched;
        this.isResume = isResume;
        this.isLoading = isLoading;
        this.metrics = metrics;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.focusRequester = focusRequester;
        this.playFocusRequester = playFocusRequester;
        this.detailsFocusRequester = detailsFocusRequester;
        this.isCompact = isCompact;
        this.onMore = onMore;
        this.onFocus = onFocus;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Number) obj2).intValue();
        // The value handed to g1.h_2.M is always 1 and depends on no stored field, so the last
        // argument of render is the same on every call.
        int i = 1;
        // The fifteen stored values go in the order the constructor received them. The three
        // b2.z_2 handles, the four Function0 callbacks and the four booleans each share a type, so
        // the compiler does not check their relative order.
        SeriesDetailContent.render(this.video, this.progress, this.percent, this.isWatched, this.isResume, this.isLoading, this.metrics, this.onPlay, this.onDetails, this.focusRequester, this.playFocusRequester, this.detailsFocusRequester, this.isCompact, this.onMore, this.onFocus, composer, g1.h_2.M(i));
        return Unit.INSTANCE;
    }
}

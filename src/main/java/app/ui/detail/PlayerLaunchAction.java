/*
 * Captures the full input of a title's detail view and forwards it to
 * DetailsPlaybackControls.renderDetailsContent when invoked as a two-argument function. That input
 * is the metadata, the chosen video, next-to-watch data, shuffle settings, ratings, eleven
 * booleans, two focus handles, ten Function0 callbacks and one Function1. The first argument must
 * be a g1.n_2 and follows onSeasonSelected in the call. The second must be a Number, or the cast
 * throws.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.PrivaViaRatings;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.NextToWatch;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerLaunchAction implements Function2 {
    private final Meta meta;
    private final Video video;
    private final NextToWatch nextToWatch;
    private final Function0<Unit> onPlay;
    private final boolean isSeries;
    private final Function0<Unit> onNextEpisode;
    private final boolean isWatched;
    private final Function0<Unit> onSkip;
    private final Function0<Unit> onStop;
    private final boolean isLocked;
    private final boolean isLoading;
    private final Function0<Unit> onOpen;
    private final boolean hasTrailer;
    private final Function0<Unit> onRetry;
    private final boolean isRestricted;
    private final EpisodeShuffleSettings shuffleSettings;
    private final boolean shuffleEnabled;
    private final Function0<Unit> onShuffle;
    private final b2.z_2 focusRequester;
    private final boolean hasRatings;
    private final PrivaViaRatings ratings;
    /**
     * Typed List<?>, so no element type is checked here; the list is passed through as given.
     */
    private final List<?> items;
    private final boolean showRatings;
    /**
     * Boxed Float that may be null; it is passed on without any default.
     */
    private final Float rating;
    private final boolean showBadge;
    private final boolean showDescription;
    private final b2.z_2 backFocusRequester;
    /**
     * Holds the constructor's flags parameter. It travels as an ordinary argument between
     * backFocusRequester and onShowDetails, separate from the g1.h_2.M value at the end.
     */
    private final int flags;
    private final Function0<Unit> onShowDetails;
    private final Function0<Unit> onShowTrailer;
    private final Function0<Unit> onShowCast;
    /**
     * The only callback that takes an argument, a boxed Integer.
     */
    private final Function1<? super Integer, Unit> onSeasonSelected;

    public PlayerLaunchAction(Meta meta, Video video, NextToWatch nextToWatch, Function0<Unit> onPlay, boolean isSeries, Function0<Unit> onNextEpisode, boolean isWatched, Function0<Unit> onSkip, Function0<Unit> onStop, boolean isLocked, boolean isLoading, Function0<Unit> onOpen, boolean hasTrailer, Function0<Unit> onRetry, boolean isRestricted, EpisodeShuffleSettings shuffleSettings, boolean shuffleEnabled, Function0<Unit> onShuffle, b2.z_2 focusRequester, boolean hasRatings, PrivaViaRatings ratings, List<? extends Object> items, boolean showRatings, Float rating, boolean showBadge, boolean showDescription, b2.z_2 backFocusRequester, int flags, Function0<Unit> onShowDetails, Function0<Unit> onShowTrailer, Function0<Unit> onShowCast, Function1<? super Integer, Unit> onSeasonSelected, int flags2) {
        this.meta = meta;
        this.video = video;
        this.nextToWatch = nextToWatch;
        this.onPlay = onPlay;
        this.isSeries = isSeries;
        this.onNextEpisode = onNextEpisode;
        this.isWatched = isWatched;
        this.onSkip = onSkip;
        this.onStop = onStop;
        this.isLocked = isLocked;
        this.isLoading = isLoading;
        this.onOpen = onOpen;
        this.hasTrailer = hasTrailer;
        this.onRetry = onRetry;
        this.isRestricted = isRestricted;
        this.shuffleSettings = shuffleSettings;
        this.shuffleEnabled = shuffleEnabled;
        this.onShuffle = onShuffle;
        this.focusRequester = focusRequester;
        this.hasRatings = hasRatings;
        this.ratings = ratings;
        this.items = items;
        this.showRatings = showRatings;
        this.rating = rating;
        this.showBadge = showBadge;
        this.showDescription = showDescription;
        this.backFocusRequester = backFocusRequester;
        this.flags = flags;
        this.onShowDetails = onShowDetails;
        this.onShowTrailer = onShowTrailer;
        this.onShowCast = onShowCast;
        this.onSeasonSelected = onSeasonSelected;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Number) obj2).intValue();
        // The value given to g1.h_2.M is the constant 1, not this.flags, so the final argument is
        // identical on every call.
        int i = 1;
        // The thirty-two stored values go in constructor order. Eleven booleans, ten Function0
        // callbacks and two b2.z_2 handles share types, so a misordered argument would still
        // compile. Any edit to either parameter list must be mirrored here exactly.
        DetailsPlaybackControls.renderDetailsContent(this.meta, this.video, this.nextToWatch, this.onPlay, this.isSeries, this.onNextEpisode, this.isWatched, this.onSkip, this.onStop, this.isLocked, this.isLoading, this.onOpen, this.hasTrailer, this.onRetry, this.isRestricted, this.shuffleSettings, this.shuffleEnabled, this.onShuffle, this.focusRequester, this.hasRatings, this.ratings, this.items, this.showRatings, this.rating, this.showBadge, this.showDescription, this.backFocusRequester, this.flags, this.onShowDetails, this.onShowTrailer, this.onShowCast, this.onSeasonSelected, composer, g1.h_2.M(i));
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a call to CatalogItem.EpisodeOptionsOverlay as a two-argument function of composer and
 * change bits, holding every argument in final fields. Twenty-one fields are passed through
 * unchanged in constructor order. titleRes and descriptionRes are not passed as data; g1.h_2.M
 * turns them into the two trailing int arguments. The changedArg given to invoke is ignored, so
 * each call rebuilds those ints from the stored fields.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EpisodeOptionsOverlayContent implements Function2 {
    public final Video video;
    public final Double progress;
    public final boolean hasProgress;
    public final boolean isFocused;
    public final EpisodeOptionsOverlayStyle style;
    public final boolean isCurrent;
    public final boolean showDivider;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final Function0 onPlay;
    public final Function0 onDismiss;
    public final boolean isWatchedToggle;
    public final Function0 onMarkWatched;
    public final Function0 onMarkUnwatched;
    public final boolean isDownloaded;
    public final Function0 onDownload;
    public final boolean isSelectable;
    public final Function0 onRemove;
    public final Function0 onSelectSeason;
    public final Function0 onShare;
    public final Function0 onDetails;
    /**
     * Used only as input to g1.h_2.M for the first trailing int, after its low bit is set with |
     * 1. For example, 4 becomes 5, while 5 stays 5.
     */
    public final int titleRes;
    /**
     * Used only as input to g1.h_2.M for the second trailing int, without the | 1 step.
     */
    public final int descriptionRes;

    public EpisodeOptionsOverlayContent(Video video, Double progress, boolean hasProgress, boolean isFocused, EpisodeOptionsOverlayStyle style, boolean isCurrent, boolean showDivider, boolean isEnabled, boolean isLoading, Function0 onPlay, Function0 onDismiss, boolean isWatchedToggle, Function0 onMarkWatched, Function0 onMarkUnwatched, boolean isDownloaded, Function0 onDownload, boolean isSelectable, Function0 onRemove, Function0 onSelectSeason, Function0 onShare, Function0 onDetails, int titleRes, int descriptionRes) {
        this.video = video;
        this.progress = progress;
        this.hasProgress = hasProgress;
        this.isFocused = isFocused;
        this.style = style;
        this.isCurrent = isCurrent;
        this.showDivider = showDivider;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.onPlay = onPlay;
        this.onDismiss = onDismiss;
        this.isWatchedToggle = isWatchedToggle;
        this.onMarkWatched = onMarkWatched;
        this.onMarkUnwatched = onMarkUnwatched;
        this.isDownloaded = isDownloaded;
        this.onDownload = onDownload;
        this.isSelectable = isSelectable;
        this.onRemove = onRemove;
        this.onSelectSeason = onSelectSeason;
        this.onShare = onShare;
        this.onDetails = onDetails;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        int changedFlags = g1.h_2.M(this.titleRes | 1);
        int changedFlags1 = g1.h_2.M(this.descriptionRes);
        // Argument order must match EpisodeOptionsOverlay's parameters, with the composer and the
        // two computed ints last.
        CatalogItem.EpisodeOptionsOverlay(this.video, this.progress, this.hasProgress, this.isFocused, this.style, this.isCurrent, this.showDivider, this.isEnabled, this.isLoading, this.onPlay, this.onDismiss, this.isWatchedToggle, this.onMarkWatched, this.onMarkUnwatched, this.isDownloaded, this.onDownload, this.isSelectable, this.onRemove, this.onSelectSeason, this.onShare, this.onDetails, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}

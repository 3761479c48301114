/*
 * Stores the Meta, the Video, seven flags and five callbacks for one CatalogItem.metaDetail call.
 * It replays that call each time it is invoked with a g1.n_2 and an Integer.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MetaDetailLambda implements Function2 {

    public final Meta meta;

    public final Video video;

    public final boolean isActive;

    public final boolean isSelected;

    public final boolean canPlay;

    public final boolean canShare;

    public final boolean isPaused;

    public final boolean isWatched;

    public final boolean isExpanded;

    public final Function0 onPlay;

    public final Function0 onShare;

    public final Function0 onSelect;

    public final Function0 onDismiss;

    public final Function0 onRetry;

    /**
     * Unlike the other fields, this is not passed on directly. invoke first ORs it with 1 and then
     * hands it to g1.h_2.M.
     */
    public final int changedBits;

    public MetaDetailLambda(Meta meta, Video video, boolean isActive, boolean isSelected, boolean canPlay, boolean canShare, boolean isPaused, boolean isWatched, boolean isExpanded, Function0 onPlay, Function0 onShare, Function0 onSelect, Function0 onDismiss, Function0 onRetry, int changedBits) {
        this.meta = meta;
        this.video = video;
        this.isActive = isActive;
        this.isSelected = isSelected;
        this.canPlay = canPlay;
        this.canShare = canShare;
        this.isPaused = isPaused;
        this.isWatched = isWatched;
        this.isExpanded = isExpanded;
        this.onPlay = onPlay;
        this.onShare = onShare;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        // changedBits | 1 always has the lowest bit set: 0 becomes 1, 4 becomes 5, and an odd
        // value stays the same.
        int changed = g1.h_2.M(changedBits | 1);
        // The seven booleans are passed by position in constructor order. Reordering them would
        // compile and quietly swap what each one means.
        CatalogItem.metaDetail(meta, video, this.isActive, isSelected, canPlay, canShare, this.isPaused, isWatched, isExpanded, onPlay, onShare, onSelect, onDismiss, onRetry, composer, changed);
        return Unit.INSTANCE;
    }
}

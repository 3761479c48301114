/*
 * Captures the full argument list of one EpisodeOptionsOverlay.episodeOptions call: the item list,
 * the label and color maps, the two id sets, style, callbacks, state holders and text. invoke
 * replays it unchanged each time it is called with a g1.n_2 and an Integer. Nothing is computed
 * here. invoke checks its second argument, fetches g1.h_2.M(1) and forwards the stored fields in
 * constructor order. Any change to the episodeOptions parameter list must therefore be mirrored in
 * both the constructor and that call.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpisodeOptionsLambda implements Function2 {

    public final List items;

    public final Map labels;

    public final Map colors;

    public final Set visibleIds;

    public final Set selectedIds;

    public final boolean isCompact;

    public final EpisodeOptionsOverlayStyle style;

    public final int maxLines;

    public final Function1 onPlay;

    public final Function1 onToggle;

    public final Function1 onExpand;

    public final Function1 onLongPress;

    public final Function1 onFocus;

    public final boolean showOverlay;

    public final Function1 onHide;

    public final Function1 onSeek;

    public final boolean isPlaying;

    public final int durationSeconds;

    public final Function1 onRetry;

    public final boolean isLoading;

    public final Function1 onError;

    public final b2.z_2 firstStateHolder;

    public final b2.z_2 secondStateHolder;

    public final Map progressMap;

    public final String title;

    public final int position;

    public final Function0 onBack;

    public final Function1 onSubmit;

    public final String subtitle;

    public final Function0 onClose;

    public final String footerText;

    public final String tag;

    /**
     * changedBits is not kept. The call always uses g1.h_2.M(1) instead.
     */
    public EpisodeOptionsLambda(List items, Map labels, Map colors, Set visibleIds, Set selectedIds, boolean isCompact, EpisodeOptionsOverlayStyle style, int maxLines, Function1 onPlay, Function1 onToggle, Function1 onExpand, Function1 onLongPress, Function1 onFocus, boolean showOverlay, Function1 onHide, Function1 onSeek, boolean isPlaying, int durationSeconds, Function1 onRetry, boolean isLoading, Function1 onError, b2.z_2 firstStateHolder, b2.z_2 secondStateHolder, Map progressMap, String title, int position, Function0 onBack, Function1 onSubmit, String subtitle, Function0 onClose, String footerText, String tag, int changedBits) {
        this.items = items;
        this.labels = labels;
        this.colors = colors;
        this.visibleIds = visibleIds;
        this.selectedIds = selectedIds;
        this.isCompact = isCompact;
        this.style = style;
        this.maxLines = maxLines;
        this.onPlay = onPlay;
        this.onToggle = onToggle;
        this.onExpand = onExpand;
        this.onLongPress = onLongPress;
        this.onFocus = onFocus;
        this.showOverlay = showOverlay;
        this.onHide = onHide;
        this.onSeek = onSeek;
        this.isPlaying = isPlaying;
        this.durationSeconds = durationSeconds;
        this.onRetry = onRetry;
        this.isLoading = isLoading;
        this.onError = onError;
        this.firstStateHolder = firstStateHolder;
        this.secondStateHolder = secondStateHolder;
        this.progressMap = progressMap;
        this.title = title;
        this.position = position;
        this.onBack = onBack;
        this.onSubmit = onSubmit;
        this.subtitle = subtitle;
        this.onClose = onClose;
        this.footerText = footerText;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        int changed = g1.h_2.M(1);
        // The first argument goes after tag and before the M(1) result. Many parameters share a
        // type: ten Function1 callbacks, three Maps, two Sets and two b2.z_2 holders. Because of
        // that, swapping any two of them would still compile, and only their position keeps them
        // apart.
        EpisodeOptionsOverlay.episodeOptions(this.items, labels, colors, visibleIds, selectedIds, isCompact, style, maxLines, onPlay, onToggle, onExpand, onLongPress, onFocus, showOverlay, onHide, onSeek, isPlaying, durationSeconds, onRetry, isLoading, onError, firstStateHolder, this.secondStateHolder, progressMap, title, position, onBack, onSubmit, subtitle, onClose, footerText, tag, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Stores the arguments of CatalogItem.MetaScreen: the meta, shuffle settings, watched ids,
 * progress map, loading and watched flags, and the callbacks. It replays them into that call when
 * invoked with a composer. mode selects a switch branch, but both branches build the same call,
 * with flags ORed with 1 and passed through g1.h_2.M.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.Meta;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MetaScreenContent implements Function2 {

    public final int mode;

    public final Meta meta;

    public final EpisodeShuffleSettings shuffleSettings;

    public final Function2 onAction;

    public final Set watchedIds;

    public final Map progressMap;

    public final Function0 onDismiss;

    public final Function1 onSeasonSelect;

    public final boolean isWatched;

    public final boolean isLoading;

    public final Function1 onEpisodeClick;

    public final Function1 onEpisodeLongClick;

    public final int flags;

    /**
     * mode comes last in the parameter list although it is the first field assigned. Callers must
     * pass it after flags; swapping the two ints swaps their roles without any error.
     */
    public MetaScreenContent(Meta meta, EpisodeShuffleSettings shuffleSettings, Function2 onAction, Set watchedIds, Map progressMap, Function0 onDismiss, Function1 onSeasonSelect, boolean isWatched, boolean isLoading, Function1 onEpisodeClick, Function1 onEpisodeLongClick, int flags, int mode) {
        this.mode = mode;
        this.meta = meta;
        this.shuffleSettings = shuffleSettings;
        this.onAction = onAction;
        this.watchedIds = watchedIds;
        this.progressMap = progressMap;
        this.onDismiss = onDismiss;
        this.onSeasonSelect = onSeasonSelect;
        this.isWatched = isWatched;
        this.isLoading = isLoading;
        this.onEpisodeClick = onEpisodeClick;
        this.onEpisodeLongClick = onEpisodeLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int n = this.mode;
        switch (n) {
            default: {
                ((Number)changed).intValue();
                n = this.flags | 1;
                CatalogItem.MetaScreen(this.meta, this.shuffleSettings, this.onAction, this.watchedIds, this.progressMap, this.onDismiss, this.onSeasonSelect, this.isWatched, this.isLoading, this.onEpisodeClick, this.onEpisodeLongClick, (g1.n_2)composer, g1.h_2.M(n));
                return Unit.INSTANCE;
            }
            // Mode 0 leaves the switch and reaches the call below. Any other value takes the
            // default branch, which produces the same call.
            case 0:
        }
        ((Number)changed).intValue();
        // The changed argument is unboxed but not used, so a null or non-Number value throws
        // before MetaScreen runs.
        n = g1.h_2.M(this.flags | 1);
        CatalogItem.MetaScreen(this.meta, this.shuffleSettings, this.onAction, this.watchedIds, this.progressMap, this.onDismiss, this.onSeasonSelect, this.isWatched, this.isLoading, this.onEpisodeClick, this.onEpisodeLongClick, (g1.n_2)composer, n);
        return Unit.INSTANCE;
    }
}

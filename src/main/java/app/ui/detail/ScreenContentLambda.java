/*
 * Records the arguments of one EpisodeOptionsOverlay.screenContent call, including three b2.z_2
 * holders, the season and episode count, and the item and option lists. It replays that call when
 * invoked as a two-argument Kotlin function. Both switch branches are the same, so kind does not
 * change the result. invoke only checks that its second argument is an Integer, then passes the
 * first argument on together with g1.h_2.M(12583297).
 */
package app.ui.detail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

    public final int kind;

    public final List items;

    public final g0.f0_2 config;

    public final w1.q_2 uiState;

    public final String title;

    public final List options;

    public final b2.z_2 primaryStateHolder;

    public final b2.z_2 secondaryStateHolder;

    public final b2.z_2 tertiaryStateHolder;

    /**
     * Nullable. Passed on as it is, with no fallback applied here.
     */
    public final Integer season;

    public final int episodeCount;

    public final boolean isSeries;

    public final String subtitle;

    public final Function1 onItemClick;

    public final Function0 onDismiss;

    public final Function1 onSelect;

    public final Function1 onChange;

    public final String footer;

    public ScreenContentLambda(List items, g0.f0_2 config, w1.q_2 uiState, String title, List options, b2.z_2 primaryStateHolder, b2.z_2 secondaryStateHolder, b2.z_2 tertiaryStateHolder, Integer season, int episodeCount, boolean isSeries, String subtitle, Function1 onItemClick, Function0 onDismiss, Function1 onSelect, Function1 onChange, String footer, int changedBits, int branch) {
        this.kind = branch;
        this.items = items;
        this.config = config;
        this.uiState = uiState;
        this.title = title;
        this.options = options;
        this.primaryStateHolder = primaryStateHolder;
        this.secondaryStateHolder = secondaryStateHolder;
        this.tertiaryStateHolder = tertiaryStateHolder;
        this.season = season;
        this.episodeCount = episodeCount;
        this.isSeries = isSeries;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        g1.n_2 composer = (g1.n_2) o;
        switch (kind) {
            case 0:
                {
                    ((Integer) o1).getClass();
                    // The constant is the same in both branches and does not depend on changedBits
                    // or kind.
                    int changed = g1.h_2.M(12583297);
                    // The primary, secondary and tertiary holders share the type b2.z_2, and
                    // onItemClick, onSelect and onChange are all Function1, so only their position
                    // here keeps them apart.
                    EpisodeOptionsOverlay.screenContent(items, this.config, uiState, title, options, this.primaryStateHolder, this.secondaryStateHolder, this.tertiaryStateHolder, season, this.episodeCount, isSeries, subtitle, onItemClick, onDismiss, onSelect, onChange, footer, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) o1).getClass();
                    int changed = g1.h_2.M(12583297);
                    EpisodeOptionsOverlay.screenContent(items, this.config, uiState, title, options, this.primaryStateHolder, this.secondaryStateHolder, this.tertiaryStateHolder, season, this.episodeCount, isSeries, subtitle, onItemClick, onDismiss, onSelect, onChange, footer, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}

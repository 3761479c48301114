/*
 * Captures the arguments of one CatalogItem.MetaDetailsContent call in final fields and, when
 * invoked as a two-argument function with a composer and an int, repeats that call with the stored
 * values. The constructor is the only writer of these fields and invoke only reads them, so every
 * invocation passes the same arguments.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Video;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the 24 arguments of a CatalogItem.MetaDetailsContent call so it can be replayed later with
 * a composer.
 */
public final class MetaDetailsContentRestartLambda implements Function2 {

    /**
     * items, options and entries are the three collection arguments, and entries alone is declared
     * as ArrayList, so callers must supply that concrete type for it.
     */
    public final List items;

    public final ContentType2 tabState;

    public final boolean loading;

    public final b2.z_2 headerModifier;

    public final b2.z_2 bodyModifier;

    public final Video video;

    public final ArrayList entries;

    /**
     * Boxed Integer, so it can hold null, unlike the int scrollIndex; both are forwarded
     * untouched.
     */
    public final Integer selectedIndex;

    public final List options;

    public final boolean showWatched;

    public final boolean showPlayed;

    public final boolean hasSeasons;

    public final String subtitle;

    public final b2.z_2 footerModifier;

    public final int scrollIndex;

    public final Function0 onBack;

    public final Function0 onRefresh;

    public final Function0 onRetry;

    public final Function1 onItemClick;

    public final Function1 onSelect;

    public final Function1 onToggle;

    public final g0.f0_2 uiState;

    public final b2.z_2 listModifier;

    public final String heading;

    /**
     * changed is accepted but never stored. The replayed call uses a fixed value instead.
     */
    public MetaDetailsContentRestartLambda(List items, ContentType2 tabState, boolean loading, b2.z_2 headerModifier, b2.z_2 bodyModifier, Video video, ArrayList entries, Integer selectedIndex, List options, boolean showWatched, boolean showPlayed, boolean hasSeasons, String subtitle, b2.z_2 footerModifier, int scrollIndex, Function0 onBack, Function0 onRefresh, Function0 onRetry, Function1 onItemClick, Function1 onSelect, Function1 onToggle, g0.f0_2 uiState, b2.z_2 listModifier, String heading, int changed) {
        // Fields are assigned in parameter order, and each reference is stored as given, so later
        // changes made to the same list objects show up when the call is replayed.
        this.items = items;
        this.tabState = tabState;
        this.loading = loading;
        this.headerModifier = headerModifier;
        this.bodyModifier = bodyModifier;
        this.video = video;
        this.entries = entries;
        this.selectedIndex = selectedIndex;
        this.options = options;
        this.showWatched = showWatched;
        this.showPlayed = showPlayed;
        this.hasSeasons = hasSeasons;
        this.subtitle = subtitle;
        this.footerModifier = footerModifier;
        this.scrollIndex = scrollIndex;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.uiState = uiState;
        this.listModifier = listModifier;
        this.heading = heading;
    }

    /**
     * composer must be a g1.n_2 and changed a Number; the cast on changed throws
     * ClassCastException for anything else, even though its value is then discarded.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number)changed).intValue();
        // The changed argument passed on is always g1.h_2.M(27649), independent of the caller.
        int n = g1.h_2.M(27649);
        // Argument order must match MetaDetailsContent exactly. Four b2.z_2 modifiers, three
        // Function0 and three Function1 callbacks sit side by side, so swapping two of them still
        // compiles.
        CatalogItem.MetaDetailsContent(this.items, this.tabState, this.loading, this.headerModifier, this.bodyModifier, this.video, this.entries, this.selectedIndex, this.options, this.showWatched, this.showPlayed, this.hasSeasons, this.subtitle, this.footerModifier, this.scrollIndex, this.onBack, this.onRefresh, this.onRetry, this.onItemClick, this.onSelect, this.onToggle, this.uiState, this.listModifier, this.heading, (g1.n_2)composer, n);
        // Function2 needs an Object result, so Unit.INSTANCE is returned and callers get no value
        // from the replay.
        return Unit.INSTANCE;
    }
}

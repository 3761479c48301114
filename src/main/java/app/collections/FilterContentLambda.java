/*
 * Holds every argument of CollectionUi.FilterContent so the call can be repeated later with just a
 * composer; invoke() casts its first argument to g1.n_2, forwards all stored fields in declaration
 * order, and returns Unit.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterContentLambda implements Function2 {
    public final TmdbCollectionMediaType mediaType;
    public final boolean enabled;
    public final String title;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final boolean showLabel;
    public final boolean showIcon;
    public final boolean showBadge;
    public final boolean showDivider;
    /**
     * Both flag words come from the caller; only changedFlags is adjusted before forwarding, while
     * changedFlags2 is passed unchanged.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public FilterContentLambda(TmdbCollectionMediaType mediaType, boolean enabled, String title, Function1 function1, Function1 function12, Function1 function13, boolean showLabel, boolean showIcon, boolean showBadge, boolean showDivider, int changedFlags, int changedFlags2) {
        this.mediaType = mediaType;
        this.enabled = enabled;
        this.title = title;
        this.onFirst = function1;
        this.onSecond = function12;
        this.onThird = function13;
        this.showLabel = showLabel;
        this.showIcon = showIcon;
        this.showBadge = showBadge;
        this.showDivider = showDivider;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 it = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // For example, changedFlags 4 becomes 5 before going to g1.h_2.M, since OR-ing 1 sets bit
        // 0 whatever the stored value.
        int $changed = g1.h_2.M(this.changedFlags | 1);
        CollectionUi.FilterContent(this.mediaType, this.enabled, this.title, this.onFirst, this.onSecond, this.onThird, this.showLabel, this.showIcon, this.showBadge, this.showDivider, it, $changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}

/*
 * Holds every argument that `ProfileScreenKt.LogoHeader` needs, so the header can be drawn again
 * later by calling `invoke` with a composer. The constructor stores fifteen values in fields, and
 * `invoke` passes them back in constructor order, followed by the composer and a fixed constant
 * through `g1.h_2.M`.
 */
package app.profile;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LogoHeaderRestartLambda implements Function2 {
    public final Integer selectedId;

    public final Function0 onRetry;

    public final String imageUrl;

    public final List items;

    public final Map labels;

    public final Map extras;

    public final Function1 onItemClick;

    public final Function1 onLongClick;

    public final String title;

    public final String subtitle;

    public final boolean showBadge;

    public final int count;

    public final boolean expanded;

    public final Map options;

    public final Function1 onFocus;

    /**
     * The field order differs from the parameter order, but each field gets exactly one parameter.
     * The final int `i2` is not stored.
     */
    public LogoHeaderRestartLambda(String str, String str2, String str3, boolean z, List list, int i, boolean z2, Map map, Map map2, Integer num, Map map3, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.imageUrl = str3;
        this.showBadge = z;
        this.items = list;
        this.count = i;
        this.expanded = z2;
        this.options = map;
        this.labels = map2;
        this.selectedId = num;
        this.extras = map3;
        this.onItemClick = function1;
        this.onLongClick = function12;
        this.onFocus = function13;
        this.onRetry = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Number) obj2).intValue();
        ProfileScreenKt.LogoHeader(this.title, this.subtitle, this.imageUrl, this.showBadge, this.items, this.count, this.expanded, this.options, this.labels, this.selectedId, this.extras, this.onItemClick, this.onLongClick, this.onFocus, this.onRetry, composer, g1.h_2.M(1));
        return Unit.INSTANCE;
    }
}

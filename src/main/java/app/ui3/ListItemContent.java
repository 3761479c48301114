/*
 * Captures the fourteen arguments of ContentStateUtils.showActionMenu so the call can be passed
 * around as a two-argument content lambda. invoke replays it with the stored values, the composer
 * it receives, and g1.h_2.M(3073) in place of a caller-supplied flag.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemContent implements Function2<g1.n_2, Integer, Unit> {
    public final boolean $isEnabled;
    public final boolean $isHighlighted;
    public final boolean $isLoading;
    public final Function1 $onAction;
    public final Function1 $onClick;
    public final Function1 $onFocus;
    public final Function0 $onLongPress;
    public final Function1 $onOpen;
    public final Function0 $onRetry;
    public final Function0 $result;
    public final String $section;
    public final long $this_name;
    public final MenuTarget $t;

    public ListItemContent(MenuTarget target, long time, boolean isLoading, Function0 onRetry, Function1 onOpen, Function0 onLongPress, Function1 onAction, boolean isHighlighted, Function1 onClick, String section, Function1 onFocus, boolean isEnabled, Function0 result, int changed) {
        this.$t = target;
        // The long received as time is kept in $this_name and is forwarded as the second argument
        // of showActionMenu.
        this.$this_name = time;
        this.$isLoading = isLoading;
        this.$onRetry = onRetry;
        this.$onOpen = onOpen;
        this.$onLongPress = onLongPress;
        this.$onAction = onAction;
        this.$isHighlighted = isHighlighted;
        this.$onClick = onClick;
        this.$section = section;
        this.$onFocus = onFocus;
        this.$isEnabled = isEnabled;
        this.$result = result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(g1.n_2 composer, Integer num) {
        // getClass serves only as a null check on num; the Integer value itself is never read.
        num.getClass();
        // Argument order matches the constructor's order, with the composer and the M value
        // appended at the end.
        ContentStateUtils.showActionMenu(this.$t, this.$this_name, this.$isLoading, this.$onRetry, this.$onOpen, this.$onLongPress, this.$onAction, this.$isHighlighted, this.$onClick, this.$section, this.$onFocus, this.$isEnabled, this.$result, composer, g1.h_2.M(3073));
        return Unit.INSTANCE;
    }
}

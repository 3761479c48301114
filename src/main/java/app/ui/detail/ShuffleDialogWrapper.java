/*
 * Captures every argument of one EpisodeUtils.Content call so the call can be replayed later as a
 * Function2 over a composer and an integer. invoke ignores the integer it receives and forwards
 * the stored changed and default flags, each passed through g1.h_2.M, with bit 0 of the changed
 * flags set first.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ShuffleDialogWrapper implements Function2 {
    public final Function2 $action;
    public final coil3.request.ImageRequest $bodyStyle;
    public final Function3 $content;
    public final int $defaultFlags;
    public final String $description;
    public final boolean $dismissible;
    public final long $durationMillis;
    public final boolean $enabled;
    public final boolean $expanded;
    public final String $label;
    public final boolean $loading;
    public final Function0 $onDismiss;
    public final int $changedFlags;
    public final d2.h_2 $colors;
    public final d2.h_2 $shape;
    public final boolean $selected;
    public final coil3.request.ImageRequest $titleStyle;
    public final boolean $visible;
    public final int $maxLines;

    /**
     * Parameters arrive in a different order from the field declarations, but each is stored in
     * the field of the same name, and invoke passes them on in constructor order.
     */
    public ShuffleDialogWrapper(coil3.request.ImageRequest titleStyle, coil3.request.ImageRequest bodyStyle, String label, String description, boolean enabled, boolean visible, boolean loading, boolean selected, boolean expanded, int maxLines, long durationMillis, Function3 content, Function2 action, Function0 onDismiss, boolean dismissible, d2.h_2 shape, d2.h_2 colors, int changedFlags, int defaultFlags) {
        this.$titleStyle = titleStyle;
        this.$bodyStyle = bodyStyle;
        this.$label = label;
        this.$description = description;
        this.$enabled = enabled;
        this.$visible = visible;
        this.$loading = loading;
        this.$selected = selected;
        this.$expanded = expanded;
        this.$maxLines = maxLines;
        this.$durationMillis = durationMillis;
        this.$content = content;
        this.$action = action;
        this.$onDismiss = onDismiss;
        this.$dismissible = dismissible;
        this.$shape = shape;
        this.$colors = colors;
        this.$changedFlags = changedFlags;
        this.$defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedValue) {
        g1.n_2 composer2 = (g1.n_2) composer;
        ((Integer) changedValue).intValue();
        // OR-ing in 1 sets bit 0 before conversion, so stored changed flags 4 become 5; the
        // default flags get no such change.
        int iM = g1.h_2.M(this.$changedFlags | 1);
        int iM2 = g1.h_2.M(this.$defaultFlags);
        EpisodeUtils.Content(this.$titleStyle, this.$bodyStyle, this.$label, this.$description, this.$enabled, this.$visible, this.$loading, this.$selected, this.$expanded, this.$maxLines, this.$durationMillis, this.$content, this.$action, this.$onDismiss, this.$dismissible, this.$shape, this.$colors, composer2, iM, iM2);
        return Unit.INSTANCE;
    }
}

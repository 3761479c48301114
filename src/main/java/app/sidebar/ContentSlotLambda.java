/*
 * Captures the eleven arguments of one content slot and, when invoked, passes them in declaration
 * order to CatalogViewModel.contentSlot rather than to SidebarKt like the other row lambdas in
 * this package. The first argument becomes the g1.n_2 passed after onTap. The second is unboxed
 * and ignored, so it has to be a non-null Integer. The method returns Unit.INSTANCE.
 */
package app.sidebar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {

    public final String title;
    public final Integer badgeCount;
    public final j2.e_2 textStyle;
    public final boolean enabled;
    public final boolean checked;
    public final Function1 onChange;
    public final w1.q_2 shape;
    public final boolean hasIcon;
    public final j2.e_2 subtitleStyle;
    public final Function0 onTap;
    public final int flags;

    public ContentSlotLambda(String title, Integer badgeCount, j2.e_2 textStyle, boolean enabled, boolean checked, Function1 onChange, w1.q_2 shape, boolean hasIcon, j2.e_2 subtitleStyle, Function0 onTap, int flags) {
        this.title = title;
        this.badgeCount = badgeCount;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.checked = checked;
        this.onChange = onChange;
        this.shape = shape;
        this.hasIcon = hasIcon;
        this.subtitleStyle = subtitleStyle;
        this.onTap = onTap;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        g1.n_2 currentComposer = (g1.n_2) composer;
        ((Integer) changed).intValue();
        // Only bit 0 is added: flags 2 becomes 3, and any value that is already odd is unchanged
        // before M is applied.
        int updatedFlags = g1.h_2.M(this.flags | 1);
        CatalogViewModel.contentSlot(
            this.title,
            this.badgeCount,
            this.textStyle,
            this.enabled,
            this.checked,
            this.onChange,
            this.shape,
            this.hasIcon,
            this.subtitleStyle,
            this.onTap,
            currentComposer,
            updatedFlags
        );
        return Unit.INSTANCE;
    }
}

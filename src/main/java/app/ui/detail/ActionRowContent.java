/*
 * Holds every argument of CatalogItem.ActionRow so the call can be made later as a two-argument
 * Kotlin function. invoke takes the composer and a changed value, and forwards the stored fields
 * in constructor order.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionRowContent implements Function2 {

    public final String title;

    public final boolean enabled;

    public final b2.z_2 icon;

    public final b2.z_2 labelModifier;

    public final b2.z_2 subtitleModifier;

    public final b2.z_2 trailingModifier;

    public final b2.z_2 rowModifier;

    public final Function0 onClick;

    public final int flags;

    public ActionRowContent(String title, boolean enabled, b2.z_2 icon, b2.z_2 labelModifier, b2.z_2 subtitleModifier, b2.z_2 trailingModifier, b2.z_2 rowModifier, Function0 onClick, int flags) {
        this.title = title;
        this.enabled = enabled;
        this.icon = icon;
        this.labelModifier = labelModifier;
        this.subtitleModifier = subtitleModifier;
        this.trailingModifier = trailingModifier;
        this.rowModifier = rowModifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number)changed).intValue();
        // The changed argument is only unboxed, so its value is ignored, though a null or
        // non-Number throws. The stored flags get their lowest bit set before g1.h_2.M; for
        // example, flags 6 becomes 7.
        CatalogItem.ActionRow(this.title, this.enabled, this.icon, this.labelModifier, this.subtitleModifier, this.trailingModifier, this.rowModifier, this.onClick, (g1.n_2)composer, g1.h_2.M(this.flags | 1));
        return Unit.INSTANCE;
    }
}

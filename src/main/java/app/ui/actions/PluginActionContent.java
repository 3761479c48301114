/*
 * Wraps one of six composable sections as a two-argument function, with kind choosing the section.
 * The stored Function0 is passed into that section together with the composer taken from the first
 * argument. The second argument is never read.
 */
package app.ui.actions;

import app.addons.ui.AddonScreenKt;
import app.ui.ContinueWatchingSection;
import app.ui3.ModuleIds;
import app.ui3.SheetHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginActionContent implements Function2 {
    public final int kind;
    public final Function0 action;

    /**
     * The changed argument is accepted but never stored, so it has no effect on invoke.
     */
    public PluginActionContent(int changed, int kind, Function0 function0) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        g1.n_2 composer = (g1.n_2) obj;
        int flags;
        switch (kind) {
            case 0:
                // Kinds 0, 1, 4 and the default pass g1.h_2.M(1), while kinds 2 and 3 pass
                // g1.h_2.M(7).
                flags = g1.h_2.M(1);
                PluginScreenComponentsKt.SearchField(this.action, composer, flags);
                return Unit.INSTANCE;
            case 1:
                flags = g1.h_2.M(1);
                ContinueWatchingSection.Content(this.action, composer, flags);
                return Unit.INSTANCE;
            case 2:
                flags = g1.h_2.M(7);
                ModuleIds.ModuleRow(this.action, composer, flags);
                return Unit.INSTANCE;
            case 3:
                flags = g1.h_2.M(7);
                SheetHelper.showSheet(this.action, composer, flags);
                return Unit.INSTANCE;
            case 4:
                flags = g1.h_2.M(1);
                AddonScreenKt.EssentialSetupSection(this.action, composer, flags);
                return Unit.INSTANCE;
            default:
                flags = g1.h_2.M(1);
                AddonScreenKt.ManualInstallSection(this.action, composer, flags);
                return Unit.INSTANCE;
        }
    }
}

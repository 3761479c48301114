/*
 * Two-argument composable callback that draws one of three toggle rows with the stored flag,
 * enabled state and action. Mode picks ThemeToggle, ToggleRow or SwitchRow.
 */
package app.launcher;

import app.livetv.util.AppHelpers;
import app.ui.actions.PluginScreenComponentsKt;
import g1.h_2;
import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SegmentAction implements Function2 {
    public final int mode;
    public final boolean flag;
    public final boolean enabled;
    public final Function1 action;

    public SegmentAction(boolean z, boolean z2, Function1 function1, int i, int i2) {
        this.mode = i2;
        this.flag = z;
        this.enabled = z2;
        this.action = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        n_2 composer = (n_2) obj;
        ((Integer) obj2).getClass();
        // Mode 0 draws ThemeToggle and mode 1 draws ToggleRow. Any other value falls back to
        // SwitchRow. Each branch passes the value from h_2.M(1) as the last argument.
        switch (i) {
            case 0:
                int updateChangedFlags = h_2.M(1);
                AppHelpers.ThemeToggle(this.flag, this.enabled, this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = h_2.M(1);
                PluginScreenComponentsKt.ToggleRow(this.flag, this.enabled, this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags3 = h_2.M(1);
                PluginScreenComponentsKt.SwitchRow(this.flag, this.enabled, this.action, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}

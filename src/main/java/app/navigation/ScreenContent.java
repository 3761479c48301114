/*
 * Composable content callback that shows a screen for a given navigator, route and enabled flag.
 * The three-argument constructor sets kind 0, which calls ScreenHost behind a skip check. The
 * four-argument constructor sets kind 1, which calls NavGraphContent without any skip check. The
 * extra int of that constructor is not stored; only the kind it selects differs.
 */
package app.navigation;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nav.AppNavigator;

import app.ui4.AppUtils;

public final class ScreenContent implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final AppNavigator navigator;
    public final String route;

    public ScreenContent(AppNavigator appNavigator, String str, boolean z10) {
        this.kind = 0;
        this.navigator = appNavigator;
        this.route = str;
        this.enabled = z10;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i10 = this.kind;
        Composer composer = (Composer) obj;
        // The second argument is a change bitmask from the composer; bit 0 and the low two bits
        // drive the skip decision below.
        int iIntValue = ((Integer) obj2).intValue();
        switch (i10) {
            case 0:
                // Skip the content when the composer reports nothing changed
                if (((ComposerImpl) composer).shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    AppUtils.ScreenHost(this.navigator, this.route, this.enabled, composer, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Passes Updater.constantInt(1) instead of the incoming mask and does not consult
                // shouldExecute first.
                AppUtils.NavGraphContent(this.navigator, this.route, this.enabled, composer, Updater.constantInt(1));
                return Unit.INSTANCE;
        }
    }

    public ScreenContent(AppNavigator appNavigator, String str, boolean z10, int i10) {
        this.kind = 1;
        this.navigator = appNavigator;
        this.route = str;
        this.enabled = z10;
    }
}

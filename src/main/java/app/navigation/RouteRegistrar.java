/*
 * Holds another set of navigation callbacks over one AppNavigator, with the kind given at
 * construction choosing the action. Kinds 0 to 4 and 12 open named screens through
 * NavigationHelper.navigateTo, and kinds 5 to 11 pop the back stack. Kinds 13 and 14 go to the
 * live_tv route with a NavigationActions built from the same navigator, and any other kind goes to
 * home. Each branch returns Unit.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nav.AppNavigator;
import nav.NavigationHelper;

import app.sidebar.NavigationActions;

public final class RouteRegistrar implements Function0 {
    public final int kind;
    public final AppNavigator navigator;

    public RouteRegistrar(AppNavigator appNavigator, int kind) {
        this.kind = kind;
        this.navigator = appNavigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NavigationHelper.navigateTo(this.navigator, "plugins", null, 6);
                return Unit.INSTANCE;
            case 1:
                NavigationHelper.navigateTo(this.navigator, "auth_qr_sign_in", null, 6);
                return Unit.INSTANCE;
            case 2:
                NavigationHelper.navigateTo(this.navigator, "manage_profiles", null, 6);
                return Unit.INSTANCE;
            case 3:
                NavigationHelper.navigateTo(this.navigator, "supporters_contributors", null, 6);
                return Unit.INSTANCE;
            case 4:
                NavigationHelper.navigateTo(this.navigator, "licenses_attributions", null, 6);
                return Unit.INSTANCE;
            case 5:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 6:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 7:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 9:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 10:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 11:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 12:
                NavigationHelper.navigateTo(this.navigator, "discover", null, 6);
                return Unit.INSTANCE;
            case 13:
                {
                    // Order matters here: live_tv is navigated to first and live_tv_player second,
                    // so the player navigation is the last one applied.
                    AppNavigator navigator = this.navigator;
                    navigator.navigate("live_tv", new NavigationActions(navigator, 6));
                    navigator.navigate("live_tv_player", new RouteOptions(16));
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    AppNavigator navigator = this.navigator;
                    // Unlike kind 13, this builds NavigationActions with 5 and stops at live_tv
                    // without opening the player.
                    navigator.navigate("live_tv", new NavigationActions(navigator, 5));
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 to 14 navigates to home with RouteOptions(11).
            default:
                this.navigator.navigate("home", new RouteOptions(11));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Holds navigation callbacks bound to one AppNavigator, with the kind fixed at construction
 * choosing what a call does. Most kinds just pop the back stack. The others open a named route,
 * either through NavigationHelper.navigateTo with null and 6, or directly through navigate with a
 * RouteOptions built from a number. Every branch returns Unit, so callers invoke it only for its
 * effect.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nav.AppNavigator;
import nav.NavigationHelper;

public final class NavAction implements Function0 {
    /**
     * Chooses the branch in invoke and never changes after construction, so one instance always
     * performs the same navigation.
     */
    public final int kind;
    public final AppNavigator navigator;

    public NavAction(AppNavigator appNavigator, int kind) {
        this.kind = kind;
        this.navigator = appNavigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 4, 7, 8, 11 to 19, 23, 25 and 26 pop the back stack. Kinds 5, 6, 9, 10, 21,
        // 27, 28 and the default open screens through NavigationHelper. Kinds 20, 22 and 24 call
        // navigate directly.
        switch (this.kind) {
            case 0:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 2:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 3:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 4:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 5:
                NavigationHelper.navigateTo(this.navigator, "catalog_order", null, 6);
                return Unit.INSTANCE;
            case 6:
                NavigationHelper.navigateTo(this.navigator, "collections", null, 6);
                return Unit.INSTANCE;
            case 7:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 9:
                NavigationHelper.navigateTo(this.navigator, "supporters_contributors", null, 6);
                return Unit.INSTANCE;
            case 10:
                NavigationHelper.navigateTo(this.navigator, "licenses_attributions", null, 6);
                return Unit.INSTANCE;
            case 11:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 12:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 13:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 14:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 15:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 16:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 17:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 18:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 19:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 20:
                // Opens the player through navigate with its own RouteOptions, not through the
                // helper that the settings and catalog cases use.
                this.navigator.navigate("live_tv_player", new RouteOptions(6));
                return Unit.INSTANCE;
            case 21:
                NavigationHelper.navigateTo(this.navigator, "live_tv_settings", null, 6);
                return Unit.INSTANCE;
            case 22:
                // Kinds 22 and 24 both open search but build RouteOptions from different numbers
                // (10 here, 19 below), so the two kinds are not interchangeable.
                this.navigator.navigate("search", new RouteOptions(10));
                return Unit.INSTANCE;
            case 23:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 24:
                this.navigator.navigate("search", new RouteOptions(19));
                return Unit.INSTANCE;
            case 25:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 26:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 27:
                NavigationHelper.navigateTo(this.navigator, "trakt", null, 6);
                return Unit.INSTANCE;
            case 28:
                // Same target as kind 21, so two kinds lead to the live TV settings screen.
                NavigationHelper.navigateTo(this.navigator, "live_tv_settings", null, 6);
                return Unit.INSTANCE;
            // Any kind above 28, or any negative kind, lands here and opens the add-on manager, so
            // an unexpected kind still navigates instead of doing nothing.
            default:
                NavigationHelper.navigateTo(this.navigator, "addon_manager", null, 6);
                return Unit.INSTANCE;
        }
    }
}

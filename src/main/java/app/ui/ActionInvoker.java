package app.ui;

import g1.h_2;
import g1.n_2;
import i2.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument function that calls TrackingPanel again with every value captured at construction.
 * It takes the composer and an int from the caller.
 */
public final class ActionInvoker implements Function2 {
    public final String serviceName;
    public final a_2 state;
    public final String title;
    public final String subtitle;
    public final String statusText;
    public final String detailText;
    public final String footerText;
    public final String helpText;
    public final Long lastSyncedAt;
    public final boolean isConnected;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final String userName;
    public final String userEmail;
    public final String avatarUrl;
    public final Function0 onConnect;
    public final Function0 onDisconnect;
    public final Function0 onSync;
    public final String errorText;
    public final int defaultFlags;

    public ActionInvoker(String serviceName, a_2 state, String title, String subtitle, String statusText, String detailText, String footerText, String helpText, Long lastSyncedAt, boolean isConnected, boolean isLoading, boolean isEnabled, String userName, String userEmail, String avatarUrl, Function0 onConnect, Function0 onDisconnect, Function0 onSync, String errorText, int $changed, int defaultFlags) {
        this.serviceName = serviceName;
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.helpText = helpText;
        this.lastSyncedAt = lastSyncedAt;
        this.isConnected = isConnected;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.userName = userName;
        this.userEmail = userEmail;
        this.avatarUrl = avatarUrl;
        this.onConnect = onConnect;
        this.onDisconnect = onDisconnect;
        this.onSync = onSync;
        this.errorText = errorText;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) { return invoke((n_2) obj, ((Number) obj2).intValue()); }

    private Object invoke(n_2 composer, int i) {
        // The caller's int is not used. TrackingPanel always gets h_2.M(65) plus the captured
        // defaultFlags, so changing either value changes every call.
        int $force = h_2.M(65);
        TrackingConnectionKt.TrackingPanel(this.serviceName, this.state, this.title, this.subtitle, this.statusText, this.detailText, this.footerText, this.helpText, this.lastSyncedAt, this.isConnected, this.isLoading, this.isEnabled, this.userName, this.userEmail, this.avatarUrl, this.onConnect, this.onDisconnect, this.onSync, this.errorText, composer, $force, this.defaultFlags);
        return Unit.INSTANCE;
    }
}

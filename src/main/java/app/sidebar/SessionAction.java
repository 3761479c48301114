/*
 * Captures the twenty arguments of a sidebar scaffold call. When invoked with a g1.n_2 composer
 * and an Integer, it calls SidebarScaffoldKt.__SidebarScaffold with those same arguments, that
 * composer and a value from g1.h_2.M(1), then returns Unit.
 */
package app.sidebar;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navigation.AppNavigator;

public final class SessionAction implements Function2 {
    public final g1.i1_2 config;
    public final AppNavigator connection;
    public final String sessionId;
    public final String userName;
    public final Set flags;
    public final List items;
    public final String token;
    public final DrawerItem policy;
    public final boolean enabled;
    public final boolean retry;
    public final boolean verbose;
    public final String host;
    public final String path;
    public final String label;
    public final boolean secure;
    public final Function0 onStart;
    public final Function1 onResult;
    public final Function0 onCancel;
    public final Function0 onFinish;
    public final Function1 onError;

    /**
     * Stores each argument directly, with no null checks; the Set and List references are kept as
     * passed, so later changes made through them show up in the next invoke.
     */
    public SessionAction(g1.i1_2 config, AppNavigator connection, String sessionId, String userName, Set flags, List items, String token, DrawerItem policy, boolean enabled, boolean retry, boolean verbose, String host, String path, String label, boolean secure, Function0 onStart, Function1 onResult, Function0 onCancel, Function0 onFinish, Function1 onError, int changed) {
        this.config = config;
        this.connection = connection;
        this.sessionId = sessionId;
        this.userName = userName;
        this.flags = flags;
        this.items = items;
        this.token = token;
        this.policy = policy;
        this.enabled = enabled;
        this.retry = retry;
        this.verbose = verbose;
        this.host = host;
        this.path = path;
        this.label = label;
        this.secure = secure;
        this.onStart = onStart;
        this.onResult = onResult;
        this.onCancel = onCancel;
        this.onFinish = onFinish;
        this.onError = onError;
    }

    // Re-runs the composable with the captured arguments when it is recomposed.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a g1.n_2; any other type throws ClassCastException before the
        // scaffold is called.
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = g1.h_2.M(1);
        // Arguments go in the same order as the constructor's parameters. Several neighbouring
        // ones share a type (Strings, booleans, Function0), so swapping two of them still compiles
        // but passes the wrong values.
        SidebarScaffoldKt.__SidebarScaffold(this.config, this.connection, this.sessionId, this.userName, this.flags, this.items, this.token, this.policy, this.enabled, this.retry, this.verbose, this.host, this.path, this.label, this.secure, this.onStart, this.onResult, this.onCancel, this.onFinish, this.onError, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

// Stand-in for sentry's shortened manifest-module reader (io.sentry.internal.a_2): the shared instance (c) under its
// lock (d), and whether the manifests were scanned (a) under the read lock (b); the locks are sentry's auto-closable one.
package io.sentry.internal;

public final class a_2 {
    public static volatile a_2 c;
    public static final io.sentry.util.a_2 d = new io.sentry.util.a_2();
    public volatile boolean a;
    public final io.sentry.util.a_2 b = new io.sentry.util.a_2();
}

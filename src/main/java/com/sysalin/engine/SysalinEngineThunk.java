/*
 * Holds an object and a long, and on invoke either calls SysalinEngine.y with a URI or sends a
 * WebSocket ping, depending on kind.
 */
package com.sysalin.engine;

import java.net.URI;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

public final class SysalinEngineThunk implements Function0 {
    public final Object target;
    public final long timeoutMillis;
    public final int kind;

    public SysalinEngineThunk(Object obj, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.timeoutMillis = j;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 expects a RealWebSocket target and returns the long boxed as a
        // Long after writing the ping.
        switch (this.kind) {
            case 0:
                return SysalinEngine.y((URI) this.target, this.timeoutMillis);
            default:
                ((RealWebSocket) this.target).writePingFrame$okhttp();
                return this.timeoutMillis;
        }
    }
}

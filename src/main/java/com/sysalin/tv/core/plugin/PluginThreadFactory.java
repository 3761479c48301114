/*
 * Thread factory whose kind picks whether PluginManager.b or PluginRuntime.a creates each thread
 * for a submitted Runnable.
 */
package com.sysalin.tv.core.plugin;

import java.util.concurrent.ThreadFactory;

public final class PluginThreadFactory implements ThreadFactory {
    public final int kind;

    public PluginThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Kind 0 uses PluginManager; any other value uses PluginRuntime.
        switch (this.kind) {
            case 0:
                return PluginManager.b(runnable);
            default:
                return PluginRuntime.a(runnable);
        }
    }
}

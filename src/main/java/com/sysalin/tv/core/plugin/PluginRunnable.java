/*
 * Wraps a Runnable and, when run, hands it to a PluginManager or PluginRuntime static chosen by
 * kind.
 */
package com.sysalin.tv.core.plugin;

public final class PluginRunnable implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public PluginRunnable(int i, Runnable runnable) {
        this.kind = i;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Kind 0 goes to PluginManager; every other value goes to PluginRuntime.
        switch (this.kind) {
            case 0:
                PluginManager.a(this.runnable);
                return;
            default:
                PluginRuntime.c(this.runnable);
                return;
        }
    }
}

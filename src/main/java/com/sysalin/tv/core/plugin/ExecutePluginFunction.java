package com.sysalin.tv.core.plugin;

import kotlin.jvm.functions.Function1;

public final class ExecutePluginFunction implements Function1 {
    public final int kind;

    public ExecutePluginFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 call console log, info, warn and error; any other value, negatives
        // included, calls debug.
        return switch (this.kind) {
            case 0 -> PluginRuntime.consoleLog(obj);
            case 1 -> PluginRuntime.consoleInfo(obj);
            case 2 -> PluginRuntime.consoleWarn(obj);
            case 3 -> PluginRuntime.consoleError(obj);
            default -> PluginRuntime.consoleDebug(obj);
        };
    }
}

package com.sysalin.tv.core.plugin;

import kotlin.jvm.functions.Function1;

public final class ExecutePluginFunction implements Function1 {
    public final int kind;

    public ExecutePluginFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 call the classes ending $1 to $4; any other value, negatives included,
        // calls $5.
        return switch (this.kind) {
            case 0 -> PluginRuntime$executePluginInternal$2$1$1.a(obj);
            case 1 -> PluginRuntime$executePluginInternal$2$1$2.a(obj);
            case 2 -> PluginRuntime$executePluginInternal$2$1$3.a(obj);
            case 3 -> PluginRuntime$executePluginInternal$2$1$4.a(obj);
            default -> PluginRuntime$executePluginInternal$2$1$5.a(obj);
        };
    }
}

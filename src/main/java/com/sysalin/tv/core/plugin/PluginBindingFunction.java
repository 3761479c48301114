/*
 * Binds a context object into a one-argument function that forwards to a PluginManager or
 * PluginRuntime static, the kind deciding both the callee and which context and argument types are
 * expected.
 */
package com.sysalin.tv.core.plugin;

import com.dokar.quickjs.binding.ObjectBindingScope;
import com.sysalin.tv.domain.model.ScraperInfo;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class PluginBindingFunction implements Function1 {
    public final Object context;
    public final int kind;

    public PluginBindingFunction(Object obj, int i) {
        this.kind = i;
        this.context = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 need a String context; any other kind needs a Set, and a wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return PluginManager.repositoryScraper((String) this.context, (ScraperInfo) obj);
            case 1:
                return PluginRuntime.b((String) this.context, (ObjectBindingScope) obj);
            default:
                return PluginManager.firstListing((Set) this.context, (ScraperInfo) obj);
        }
    }
}

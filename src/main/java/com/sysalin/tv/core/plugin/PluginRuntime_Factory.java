/*
 * Provides PluginRuntime instances: create returns one shared factory, while get and newInstance
 * each construct a fresh PluginRuntime.
 */
package com.sysalin.tv.core.plugin;

public final class PluginRuntime_Factory implements ac.c_2 {

    public static PluginRuntime_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PluginRuntime newInstance() {
        return new PluginRuntime();
    }

    @Override
    public PluginRuntime get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        /**
         * Initialized once by the JVM, on first use by create.
         */
        static final PluginRuntime_Factory INSTANCE = new PluginRuntime_Factory();

        private InstanceHolder() {}
    }
}

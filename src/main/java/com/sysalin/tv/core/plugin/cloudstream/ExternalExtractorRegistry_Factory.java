/*
 * Produces ExternalExtractorRegistry objects that need no dependencies; the factory itself is one
 * shared instance, while each get() builds a new registry.
 */
package com.sysalin.tv.core.plugin.cloudstream;

public final class ExternalExtractorRegistry_Factory implements ac.c_2 {

    /**
     * INSTANCE is created the first time create() touches this holder, under the JVM's
     * class-initialization locking.
     */
    public static final class InstanceHolder {
        static final ExternalExtractorRegistry_Factory INSTANCE = new ExternalExtractorRegistry_Factory();

        private InstanceHolder() {
        }
    }

    public static ExternalExtractorRegistry_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExternalExtractorRegistry newInstance() {
        return new ExternalExtractorRegistry();
    }

    @Override
    public ExternalExtractorRegistry get() {
        return newInstance();
    }
}

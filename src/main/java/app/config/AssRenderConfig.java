/*
 * Field-less value type whose instances all compare equal, so equals, hashCode and toString return
 * fixed results.
 */
package app.config;

public final class AssRenderConfig {
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AssRenderConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so the result is always 10000 * 31 + 128 =
        // 310128.
        int result = Integer.hashCode(10000) * 31;
        return Integer.hashCode(128) + result;
    }

    @Override
    public final String toString() {
        return "AssHandlerConfig(glyphSize=10000, cacheSize=128)";
    }
}

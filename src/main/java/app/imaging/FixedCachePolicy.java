/*
 * A CachePolicy whose two answers both come solely from the constructor flag.
 */
package app.imaging;

import coil3.size.Size;

public final class FixedCachePolicy implements CachePolicy {
    public final boolean enabled;

    public FixedCachePolicy(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean accepts(Size size) {
        return this.enabled;
    }
}

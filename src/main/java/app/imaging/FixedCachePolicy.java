package app.imaging;

import a7.h_2;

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
    public final boolean accepts(h_2 size) {
        // The size is ignored: every size is accepted exactly when the policy is enabled.
        return this.enabled;
    }
}

package app.imaging;

import a7.h_2;

public interface CachePolicy {
    boolean isEnabled();

    /**
     * Lets a policy accept or refuse based on size, separately from isEnabled.
     */
    boolean accepts(h_2 size);
}

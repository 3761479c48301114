package app.imaging;

import coil3.size.Size;

/**
 * Two yes/no checks: one overall switch and one per coil Size, which implementations may answer
 * differently.
 */
public interface CachePolicy {
    boolean isEnabled();

    boolean accepts(Size size);
}

/*
 * Provides one shared PosterCardStyle, built with five zero floats and a final int of 31, which
 * getDefaults returns.
 */
package app.ui4;

public abstract class DefaultSpacing
{

    public static final PosterCardStyle defaults = new PosterCardStyle(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 31);

    public static final PosterCardStyle getDefaults()
    {
        return defaults;
    }

}

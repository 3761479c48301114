package app.design.tokens;

public abstract class RadiusDefaults {
    /**
     * Integer arguments widen to float and map from none to full in constructor order, rising from
     * 0 to 999.
     */
    public static final RadiusTokens defaultRadius = new RadiusTokens(0, 2, 4, 8, 12, 14, 16, 20, 28, 999);
    public static final RadiusTokens defaults = defaultRadius, INSTANCE = defaultRadius;

    /** Corner radius of cards and panels (the md step of {@link #defaultRadius}). */
    public static final t3.f_2 Card = new t3.f_2(12f);
}

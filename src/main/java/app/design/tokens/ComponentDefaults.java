/*
 * Builds one ComponentBundle in the static initializer and exposes it as the shared components
 * field, so every reader gets the same instance. The second and third card token sets carry
 * identical values.
 */
package app.design.tokens;

public abstract class ComponentDefaults {
    public static final ComponentBundle components;

    static {
        components = new ComponentBundle(new CardComponentTokens(126f, 189f, 12f, 8f, 2f), new CardComponentTokens(320f, 180f, 16f, 16f, 2f), new CardComponentTokens(320f, 180f, 16f, 16f, 2f), new CardComponentTokens(260f, 146f, 12f, 12f, 2f), new CardComponentTokens(320f, 207f, 16f, 16f, 2f), new RowComponentTokens(48f, 6f, 12f, 14f), new SidebarComponentTokens(72f, 196f, 184f, 230f, 52f, 148f, 22f, 34f, 30f, 14f), new DialogComponentTokens(720f, 24f, 16f, 12f), new DialogComponentTokens(420f, 20f, 20f, 12f), new SettingsComponentTokens(28f, 18f, 56f, 20f, 16f), new PlayerComponentTokens(52f, 36f, 44f, 360f, 280f, 4f), 52f, 32f, 20f, 10f);
    }
}

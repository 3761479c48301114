package app.design.tokens;

public abstract class LayoutTokens {
    public static final AppSpacing defaults;

    static {
        ScreenSpacing screenSpacing;
        RailSpacing railSpacing;
        screenSpacing = new ScreenSpacing(48f, 24f, 32f, 16f, 56f, 36f);
        railSpacing = new RailSpacing(48f, 6f, 24f, 12f, 14f, 200f);
        // The first eleven values form the spacing scale 0, 1, 2, 4, 8, 12, 16, 24, 32, 48, 56.
        // The remaining arguments are positional groups.
        defaults = new AppSpacing(0f, 1f, 2f, 4f, 8f, 12f, 16f, 24f, 32f, 48f, 56f, screenSpacing, railSpacing, new PanelSpacing(12f, 16f, 12f, 8f), new PanelSpacing(32f, 24f, 16f, 12f), new PanelSpacing(36f, 20f, 16f, 10f), new PanelSpacing(52f, 16f, 14f, 8f), new PanelSpacing(32f, 20f, 16f, 12f));
    }
}

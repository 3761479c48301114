/*
 * Gathers the layout spacing tokens that screens read. One AppSpacing is built in the static block
 * and exposed under three names, and the AppSpacing companion is exposed under two names. The
 * sidebar dimensions are taken from that companion, and seventeen single values are each held in a
 * t3.f_2. Field initializers run before the static block, so sidebar is read from the companion
 * before defaults is assigned.
 */
package app.design.tokens;

public abstract class LayoutTokens {
    public static final AppSpacing defaults;

    // Tokens the screens read directly: the spacing set and single dp values on the same scale.
    public static final AppSpacing.Companion Spacing = AppSpacing.Companion;
    /**
     * Same companion object as Spacing; both names refer to one instance.
     */
    public static final AppSpacing.Companion spacing = AppSpacing.Companion;
    /** The spacing set under its object-instance name. */
    public static final AppSpacing INSTANCE;
    /** The spacing set under the name ComposeScreenLambda reads. */
    public static final AppSpacing DEFAULT;
    /** The sidebar's sizes, as AppSpacing gives them. */
    public static final SidebarPanelDimens sidebar = AppSpacing.Companion.getSidebar();
    public static final t3.f_2 borderWidth = new t3.f_2(2f);
    public static final t3.f_2 iconSize = new t3.f_2(24f);
    public static final t3.f_2 cornerRadius = new t3.f_2(12f);
    public static final t3.f_2 horizontalPadding = new t3.f_2(16f);
    public static final t3.f_2 verticalPadding = new t3.f_2(12f);
    public static final t3.f_2 itemVerticalPadding = new t3.f_2(12f);
    public static final t3.f_2 itemSpacing = new t3.f_2(12f);
    public static final t3.f_2 listVerticalPadding = new t3.f_2(24f);
    public static final t3.f_2 listItemSpacing = new t3.f_2(8f);
    public static final t3.f_2 sectionSpacing = new t3.f_2(24f);
    public static final t3.f_2 controlSpacing = new t3.f_2(12f);
    public static final t3.f_2 screenTopPadding = new t3.f_2(32f);
    public static final t3.f_2 overlayTopPadding = new t3.f_2(32f);
    public static final t3.f_2 overlayEndPadding = new t3.f_2(48f);
    public static final t3.f_2 badgeSpacing = new t3.f_2(6f);
    public static final t3.f_2 badgeVerticalPadding = new t3.f_2(4f);
    public static final t3.f_2 badgeImageHeight = new t3.f_2(20f);

    static {
        ScreenSpacing screenSpacing;
        RailSpacing railSpacing;
        // Screen and rail spacing are built first because AppSpacing takes them as arguments after
        // its eleven scale steps, which run from 0 to 56.
        screenSpacing = new ScreenSpacing(48f, 24f, 32f, 16f, 56f, 36f);
        railSpacing = new RailSpacing(48f, 6f, 24f, 12f, 14f, 200f);
        defaults = new AppSpacing(0f, 1f, 2f, 4f, 8f, 12f, 16f, 24f, 32f, 48f, 56f, screenSpacing, railSpacing, new PanelSpacing(12f, 16f, 12f, 8f), new PanelSpacing(32f, 24f, 16f, 12f), new PanelSpacing(36f, 20f, 16f, 10f), new PanelSpacing(52f, 16f, 14f, 8f), new PanelSpacing(32f, 20f, 16f, 12f));
        // INSTANCE and DEFAULT are assigned the same object as defaults, so identity checks across
        // the three names succeed.
        INSTANCE = defaults;
        DEFAULT = defaults;
    }
}

/*
 * Builds one SizeSet from icon, button, sidebar, card, avatar, player and settings sizes plus
 * three loose values (190, 44 and 48), and exposes it as both defaults and DEFAULT.
 */
package app.design.tokens;

public abstract class SizeTokens {
    public static final SizeSet defaults;
    /** The size set under the name ComposeScreenLambda reads. */
    public static final SizeSet DEFAULT;

    static {
        SizeSet sizeSet = new SizeSet(new IconSizes(14f, 18f, 22f, 28f, 36f), new ButtonSizes(40f, 52f, 64f, 96f), new SidebarSizes(0f, 72f, 184f, 262f, 148f, 52f, 34f), new CardSizes(126f, 189f, 112f, 168f, 320f, 180f, 320f, 207f), new AvatarSizes(34f, 48f, 82f, 112f, 126f, 104f), new PlayerSizes(44f, 40f, 4f, 360f, 280f), new SettingsSizes(260f, 56f, 720f, 64f), 190f, 44f, 48f);
        defaults = sizeSet;
        DEFAULT = sizeSet;
    }
}

package app.design.tokens

/**
 * The component measurements of the design system in one set (ComponentDefaults.components): the
 * card sizes (poster first), rows, sidebar, the large and small dialog, settings and player, then
 * four loose sizes. Screens read [posterCard] (the default poster card style).
 */
class ComponentBundle(
    @JvmField val posterCard: CardComponentTokens,
    @JvmField val landscapeCard: CardComponentTokens,
    @JvmField val wideCard: CardComponentTokens,
    @JvmField val continueWatchingCard: CardComponentTokens,
    @JvmField val heroCard: CardComponentTokens,
    @JvmField val row: RowComponentTokens,
    @JvmField val sidebar: SidebarComponentTokens,
    @JvmField val dialog: DialogComponentTokens,
    @JvmField val compactDialog: DialogComponentTokens,
    @JvmField val settings: SettingsComponentTokens,
    @JvmField val player: PlayerComponentTokens,
    @JvmField val buttonHeight: Float,
    @JvmField val chipHeight: Float,
    @JvmField val iconSize: Float,
    @JvmField val smallGap: Float,
)

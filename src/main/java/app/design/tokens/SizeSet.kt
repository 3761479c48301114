package app.design.tokens

/**
 * All component sizes of the theme in one set (dp values): icons, buttons, sidebar, cards,
 * avatars, player and settings, plus three single sizes that belong to no group.
 */
class SizeSet(
    @JvmField val icons: IconSizes,
    @JvmField val buttons: ButtonSizes,
    @JvmField val sidebar: SidebarSizes,
    @JvmField val cards: CardSizes,
    @JvmField val avatars: AvatarSizes,
    @JvmField val player: PlayerSizes,
    @JvmField val settings: SettingsSizes,
    @JvmField val logoWidth: Float,
    @JvmField val chipHeight: Float,
    @JvmField val minTouchTarget: Float,
)

package app.design.tokens

import androidx.compose.ui.unit.Dp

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
) {
    /** The navigation bar's sizes (the copy-settings list's bottom padding leaves room for its spacer, twice). */
    @JvmField val navigation: NavigationSizes = NavigationSizes(8f)
}

/** The navigation bar's [spacer]. */
class NavigationSizes(spacer: Float) {
    @JvmField val spacer: Dp = Dp(spacer)
}

package app.ui.detail

/** One action of the episode details menu (EpisodeDetailsContent's menuItems): its button's label, click and enabled flag. */
class BadgeAction(@JvmField val label: String, @JvmField val onClick: () -> Unit, @JvmField val enabled: Boolean)

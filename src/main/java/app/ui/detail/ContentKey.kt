package app.ui.detail

/** The state [EpisodeUtils.PlayerOverlay] is drawn for; its callers only pass it on. */
class ContentKey

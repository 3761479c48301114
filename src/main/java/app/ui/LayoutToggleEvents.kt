package app.ui

// The layout switches that ToggleEventFactory sends and no other file names, each with the flipped value, under the
// factory's names (its case comments tell the flag); ConfigServerViewModel.onAction applies them.

/** sidebarCollapsedByDefault (modes 21 and 22). */
data class SetDefaultEvent(val enabled: Boolean) : DetailSettingAction()

/** modernHeroFullScreenBackdropEnabled (mode 23). */
data class SetPosterEvent(val enabled: Boolean) : DetailSettingAction()

/** detailPageTrailerAutoplayEnabled (mode 12). */
data class SetShowRatingsEvent(val enabled: Boolean) : DetailSettingAction()

/** focusedPosterBackdropExpandEnabled (mode 9). */
data class SetPosterCornerEvent(val enabled: Boolean) : DetailSettingAction()

/** alwaysShowLandscapeClearlogo (mode 8). */
data class SetRgb565Event(val enabled: Boolean) : DetailSettingAction()

/** blurContinueWatchingNextUp (mode 4). */
data class LocalStreamStore(val enabled: Boolean) : DetailSettingAction()

/** focusedPosterBackdropTrailerMuted (mode 1). */
data class SetCatalogTypeSuffixEvent(val enabled: Boolean) : DetailSettingAction()

/** focusedPosterBackdropTrailerEnabled (mode 0). */
data class ChannelRenameTask(val enabled: Boolean) : DetailSettingAction()

/** hideUnreleasedContent (any other mode). */
data class SetHideUnreleasedContent(val enabled: Boolean) : DetailSettingAction()

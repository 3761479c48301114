package app.navigation

/** The navigation (sidebar) focus requester the screens move focus back to: the sidebar's local. */
val LocalNavigationFocusRequester get() = app.sidebar.LocalSidebarFocusRequester

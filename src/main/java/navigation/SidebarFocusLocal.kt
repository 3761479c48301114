package navigation

/** The sidebar's focus requester local ([app.sidebar.LocalSidebarFocusRequester]). */
val LocalSidebarFocusRequester get() = app.sidebar.LocalSidebarFocusRequester

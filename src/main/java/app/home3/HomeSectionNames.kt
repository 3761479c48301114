package app.home3

// HomeSectionContent's names for the 24 values it hands ContinueWatchingRowContent in order.
typealias HomeNavigator = HomeUiState
typealias HomeContentState = HomeScreenFocusState
typealias SectionStyle = SelectionState
// ContinueWatchingSectionContent's name for the selection it hands SectionSelector.
typealias CardDimens = SelectionState

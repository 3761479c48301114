package preferences

/**
 * A library preference offered in the Ixrivo sync's sheet; the one picked there is handed to
 * [app.ui.IxrivoSyncViewModel.setPreference] (app.ui.ColorSelectionHandler, its last variant). No
 * file reads its members.
 */
class LibraryPreference

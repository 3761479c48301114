package app.browse

/** A browse row's item: its focus key (null: the row builds one from the item index and row id). */
class BrowseItem(val key: Any?)

/** A browse row: its id and its items. */
class BrowseRow(val id: String, val content: app.home3.ItemList<BrowseItem>)

/** The browse settings a hero pick reads: whether it also clears the expanded item. */
class BrowseSettings(val clearPreviewOnSelect: Boolean)

/** Where the browse screen's focus was: the section key and the row and item indices. */
class FocusMemory {
    var rowIndex = 0
    var itemIndex = 0
    var sectionKey: String? = null
}

/** The browse layout's saved row positions and selected key: the home's selection state. */
typealias BrowseLayout = app.home3.SelectionState

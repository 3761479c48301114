package app.sidebar

/*
 * The names the sidebar scaffolds read on a drawer item. The route is the item's key: composition
 * key, focus-requester lookup and navigation destination.
 */

/** The item's key and navigation destination: its route. */
val DrawerItem.id: String get() = route

/** The label the collapsed pill shows instead of [DrawerItem.label], when the item has one. */
val DrawerItem.customLabel: String? get() = pillLabel

/** The drawer's items are fixed destinations: none can be renamed or reordered in place. */
val DrawerItem.isEditable: Boolean get() = false

/** No item is ever in edit mode, since none is editable. */
val DrawerItem.isInEditMode: Boolean get() = false

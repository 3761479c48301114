package app.home3

import com.sysalin.tv.domain.model.CollectionFolder

/** A home row's collection folder entry: its collection's id ([name]) and the folder. */
class FolderItem(
    val name: String,
    val folder: CollectionFolder,
) : ContentBase() {
    val collectionId: String get() = name
}

package app.home3

import app.cards.CardContent
import com.sysalin.tv.domain.model.CollectionFolder

/** A home card that stands for a collection's folder. */
data class CollectionFolderEntry(val folder: CollectionFolder) : CardContent()

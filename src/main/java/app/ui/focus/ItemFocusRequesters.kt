package app.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.sidebar.DrawerItem
import app.sidebar.id

/**
 * One focus requester per drawer item, keyed by the item's id. The map is made again only when the
 * list of items changes, so an item keeps its requester across recompositions.
 */
@Composable
fun rememberItemFocusRequesters(items: List<DrawerItem>): Map<String, FocusRequester> =
    remember(items) { items.associate { it.id to FocusRequester() } }

/*
 * One class serves two jobs, chosen by the public constructor used, and keeps the same untyped
 * fields for both, casting them back inside invoke. The profile-click kind receives a UserProfile
 * and picks one of three outcomes from managing mode and the pin lock map. The grid kind receives
 * a LazyGridScope and adds one item per list element, plus a trailing loading item while the row
 * reports more results.
 */
package app.profile

import catalogs.CatalogGridItem
import app.common.ItemContentTypeLambda as ItemContentType
import catalogs.ItemKey
import catalogs.LibraryComposables
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.UserProfile
import composable.ComposableLambda
import focus.FocusRequester
import androidx.compose.foundation.lazy.grid.LazyGridScope
import runtime.MutableState
import androidx.compose.runtime.State
import app.common.ItemKeyLambda as IndexedKey
import app.ui4.PosterCardStyle as GridStyle

/**
 * Kind 0 handles a click on a profile; any other kind fills the catalog grid.
 */
class ProfileSelectionLambda private constructor(
    val kind: Int,
    val list: Any?,
    val row: Any?,
    val state: Any?,
    val onSelect: Function1<Any?, Any?>,
    val sortOrder: Any?,
    val managing: Boolean,
    val onItemClick: Any?,
) : Function1<Any?, Unit> {

    /**
     * Fixes kind 1; each argument is stored in the field of the same name.
     */
    constructor(
        list: List<*>,
        row: CatalogRow?,
        state: FocusRequester,
        onSelect: Function1<Any?, Any?>,
        sortOrder: GridStyle,
        managing: Boolean,
        onItemClick: Function1<*, *>,
    ) : this(1, list, row, state, onSelect, sortOrder, managing, onItemClick)

    /**
     * Fixes kind 0. The argument order differs from the field order, so here list holds the
     * dialog-open state, row the managed profile, state the pin error, sortOrder the pin dialog
     * mode and onItemClick the pin lock map.
     */
    constructor(
        managing: Boolean,
        onSelect: Function1<Any?, Any?>,
        list: MutableState<*>,
        row: MutableState<*>,
        onItemClick: State<*>,
        state: MutableState<*>,
        sortOrder: MutableState<*>,
    ) : this(0, list, row, state, onSelect, sortOrder, managing, onItemClick)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val dialogOpen = list as MutableState<Any?>
                val managedProfile = row as MutableState<Any?>
                val pinLocks = onItemClick as State<*>
                val pinError = state as MutableState<Any?>
                val pinEntry = sortOrder as MutableState<Any?>
                val profile = p1 as UserProfile
                // Managing mode takes precedence, so a pin-locked profile is still opened for
                // management without asking for its pin.
                if (managing) {
                    dialogOpen.value = false
                    managedProfile.value = profile
                } else if ((pinLocks.value as Map<*, *>)[profile.id] == true) {
                    // The error is cleared before the unlock dialog is set, so the dialog does not
                    // open showing an earlier failure.
                    pinError.value = null
                    pinEntry.value = PinDialogMode.Unlock(profile)
                } else {
                    // Only unlocked profiles reach onSelect, and it receives the profile id rather
                    // than the profile.
                    onSelect.invoke(profile.id)
                }
            }

            else -> {
                val items = list as List<*>
                val catalogRow = row as CatalogRow?
                val focusRequester = state as FocusRequester
                val style = sortOrder as GridStyle
                val onClick = onItemClick as Function1<*, *>
                val scope = p1 as LazyGridScope
                val key = ItemKey(7)
                val size = items.size
                val indexedKey = IndexedKey(key, items, 5)
                val contentType = ItemContentType(items, 4)
                val content = CatalogGridItem(items, focusRequester, onSelect, style, managing, onClick)
                // The item count is the list size, so an empty list adds no catalog items.
                scope.items(size, indexedKey, null, contentType, ComposableLambda(-1942245546, content, true))
                // The loading item is added only when a row is present and hasMore is true; it
                // uses the fixed key "loading_more".
                if (catalogRow != null && catalogRow.hasMore) {
                    LazyGridScope.item(scope, "loading_more", null, LibraryComposables.loadingMore, 6)
                }
            }
        }
    }
}

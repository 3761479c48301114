/*
 * Holds the arguments of a library composable's last call and replays them. Invoking a holder with
 * a composer calls LibraryActionBar or CloudLibraryFilters again with the stored values. The
 * second argument is ignored.
 */
package components

import app.library2.CloudLibraryFilters
import app.library2.FilterOption
import app.library2.LibraryActionBar
import pellefen.mapping.ProviderItemKind2

/** Recomposes LibraryActionBar with the arguments of the last pass. */
class ActionBarRecompose(
    private val canSyncThisList: Boolean,
    private val showSyncAction: Boolean,
    private val isSyncing: Boolean,
    private val onDeleteLibrary: () -> Unit,
    private val onSyncList: () -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, ignored: Any?) {
        // changed or 1 sets the lowest bit of the stored flags: 6 becomes 7, and 7 stays 7.
        LibraryActionBar(canSyncThisList, showSyncAction, isSyncing, onDeleteLibrary, onSyncList, composer as g1.n_2, changed or 1)
    }
}

/** Recomposes CloudLibraryFilters with the arguments of the last pass. */
class CloudFiltersRecompose(
    private val providers: List<FilterOption>,
    private val types: List<FilterOption>,
    private val selectedProvider: String?,
    private val selectedType: ProviderItemKind2?,
    private val focusRequester: b2.z_2?,
    private val expandedKey: String?,
    private val onExpandedChange: (String, Boolean) -> Unit,
    private val onProviderChange: (String?) -> Unit,
    private val onTypeChange: (ProviderItemKind2?) -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, ignored: Any?) {
        // The stored arguments go back in their original order, and the changed flags get their
        // lowest bit set as in the action bar.
        CloudLibraryFilters(
            providers, types, selectedProvider, selectedType, focusRequester, expandedKey, onExpandedChange,
            onProviderChange, onTypeChange, composer as g1.n_2, changed or 1
        )
    }
}

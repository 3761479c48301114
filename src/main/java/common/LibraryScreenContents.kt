package common

import android.content.Context
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.library2.CloudFilePicker
import app.library2.FilterDropdown
import app.library2.LibrarySection
import app.library2.LibrarySourceTabs
import app.library2.LibraryViewModel
import com.sysalin.livetv.R
import components.Indicators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import pellefen.mapping.CloudPlaybackRequest
import kotlin.jvm.internal.FunctionReferenceImpl

/** Runs a source-form composable block as the content of a compiled-form composable lambda. */
internal fun composeContent(composer: Any?, changed: Any?, block: () -> Unit) {
    invokeComposable(block, composer as SlotComposer, changed as? Int ?: 0)
}

/**
 * The cloud item's play button content (9): a progress indicator while its file is resolving,
 * and the label (the only file's name or the file count) when there is one.
 */
class ButtonContents(
    private val label: String?,
    private val isResolving: Boolean,
    private val id: Int,
    private val item: CatalogItem,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        if (isResolving) Indicators.CircularIndicator(null, 0L, composer as SlotComposer, 0, 3)
        Text(item.name)
        if (label != null) Text(label)
    }
}

/** The library action bar's sync button content (25): "syncing" while a sync runs, else "sync list". */
class SyncButtonContents(
    private val showSyncAction: Boolean,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Text(stringResource(if (showSyncAction) R.string.library_syncing_library else R.string.library_sync_list))
    }
}

/**
 * A cloud file chosen to play (a pair of the item and its file): its stream is resolved through
 * the view model, then the action prompt asks whether to play it here or hand it on.
 */
class CloudItemClickHandler(
    private val scope: CoroutineScope,
    private val viewModel: LibraryViewModel,
    private val onItemResolve: Function1<*, *>,
    private val context: Context,
    private val pendingAction: g1.i1_2<*>,
    private val showActionPrompt: g1.i1_2<*>,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(choice: Any?) {
        val (item, file) = choice as Pair<CatalogItem, CardData>
        val index = item.playableFiles().indexOf(file).coerceAtLeast(0)
        viewModel.resolveStream(item, file) { url ->
            (pendingAction as g1.i1_2<Any?>).value = CloudPlaybackRequest(item, file, file.name, index, url, file.name)
            (showActionPrompt as g1.i1_2<Any?>).value = true
        }
    }
}

/** The action prompt's "play" choice (13): the pending request plays in the player and the prompt closes. */
class CloudActionHandlers(
    private val id: Int,
    private val showPrompt: g1.i1_2<*>,
    private val pendingAction: g1.i1_2<*>,
    private val scope: CoroutineScope,
    private val viewModel: LibraryViewModel,
    private val context: Context,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val request = pendingAction.value as? CloudPlaybackRequest
        (showPrompt as g1.i1_2<Any?>).value = false
        (pendingAction as g1.i1_2<Any?>).value = null
        if (request != null) scope.launch { viewModel.playCloudItem(request, context) }
    }
}

/** The file picker's choice (29): the picker closes and the chosen file of [item] goes to the click handler. */
class PickerSelectHandlers(
    private val viewModel: LibraryViewModel,
    private val item: CatalogItem,
    private val onCloudItemClick: Function1<*, *>,
    private val pickerItem: g1.i1_2<*>,
    private val id: Int,
) : Function1<CardData, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(file: CardData) {
        (pickerItem as g1.i1_2<Any?>).value = null
        (onCloudItemClick as Function1<Any?, Any?>).invoke(item to file)
    }
}

/** Recomposes CloudFilePicker (17) or LibrarySourceTabs (18) with the arguments of the last pass. */
class RecomposeLambdas private constructor(
    private val id: Int,
    private val args: Array<Any?>,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    constructor(item: CatalogItem, selectedKey: String?, onSelect: Function1<*, *>, onDismiss: Function0<*>, changed: Int, id: Int) :
        this(id, arrayOf(item, selectedKey, onSelect, onDismiss), changed)

    constructor(selectedTab: LibrarySection, focusRequester: b2.z_2?, onTabSelected: Function1<*, *>, trailingContent: Any?, changed: Int, id: Int) :
        this(id, arrayOf(selectedTab, focusRequester, onTabSelected, trailingContent), changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, ignored: Any?) {
        val a = args
        if (id == 17) {
            CloudFilePicker(
                a[0] as CatalogItem, a[1] as String?, a[2] as (CardData) -> Unit, a[3] as () -> Unit,
                composer as g1.n_2, changed or 1
            )
        } else {
            LibrarySourceTabs(
                a[0] as LibrarySection, a[1] as b2.z_2?, a[2] as (LibrarySection) -> Unit,
                a[3] as ((g1.n_2, Int) -> Unit)?, composer as g1.n_2, changed or 1
            )
        }
    }
}

/** Recomposes FilterDropdown with the arguments of the last pass. */
class DropdownRecompose(
    private val modifier: w1.q_2,
    private val requester: b2.z_2?,
    private val label: String,
    private val selectedValue: String,
    private val selectedKey: String?,
    private val expanded: Boolean,
    private val options: List<app.library2.DropdownEntry>,
    private val onExpandedChange: (Boolean) -> Unit,
    private val onSelect: (String) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, ignored: Any?) {
        FilterDropdown(
            modifier, requester, label, selectedValue, selectedKey, expanded, options, onExpandedChange, onSelect,
            composer as g1.n_2, changed or 1, defaults
        )
    }
}

/**
 * The library view model's one-argument members as function references (28: onSelectManageList;
 * without a name: the list editor's name change).
 */
class ViewModelFunctionRefs(
    arity: Int,
    receiver: LibraryViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<String, Any?> {
    constructor(viewModel: LibraryViewModel) : this(
        1, viewModel, LibraryViewModel::class.java, "onListNameChange", "onListNameChange(Ljava/lang/String;)V", 0, 0
    )

    override fun invoke(value: String): Any? {
        val viewModel = boundReceiver as LibraryViewModel
        if (id == 28) viewModel.onSelectManageList(value) else viewModel.onListNameChange(value)
        return Unit
    }
}

/*
 * Bundles many zero-argument UI actions into one Function0 type, where the integer kind chooses
 * the action and the bound receiver supplies the view model or store it acts on. The constructors
 * fill in the reference metadata (owner class, member name, signature) and record kind. invoke
 * casts the receiver to the type that kind expects, so a receiver of the wrong type fails with a
 * ClassCastException. Kind 3 builds a nested instance with kind 4 and hands it to switchServer as
 * the server-switch operation.
 */
package app.ui.library

import androidx.lifecycle.viewModelScope
import com.sysalin.livetv.R
import discovery.ServerSettings as ServerConfigurationStore
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import app.home3.HomeViewModel as HomeListPickerActions
import app.home3.HomeViewModel
import kotlin.collections.emptyList
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.text.isBlank
import kotlin.text.trim
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import library.LibraryViewModel
import app.library2.LibraryListEditorMode as ListEditorMode
import app.library2.LibraryListEditorState as ListEditorState
import app.library2.selectedManageListKey
import requests.LibraryRefreshKey as RequestKey
import app.account.ServerConnectionViewModel as ServerSettingsViewModel
import app.addons.ui.AddonRepository as SyncViewModel

/**
 * Bound reference to a view-model action; [kind] selects which action [invoke] runs.
 */
class ViewModelActionRef : FunctionReferenceImpl, Function0<Any?> {
    /**
     * Chooses the branch in invoke and is fixed at construction. It must agree with the receiver
     * type passed in.
     */
    @JvmField
    val kind: Int

    constructor(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) :
        super(arity, boundReceiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * The owner class is LibraryViewModel for kinds 13 to 15 and SyncViewModel for any other kind.
     * The signature is the member name plus "()V", so kind 14 gives "onOpenManageLists()V".
     */
    constructor(boundReceiver: Any?, kind: Int) : this(
        0,
        boundReceiver,
        if (kind in 13..15) LibraryViewModel::class.java else SyncViewModel::class.java,
        referenceName(kind),
        referenceName(kind) + "()V",
        0,
        kind
    )

    /**
     * Kind 1 names the cancel action, and any other kind names the confirm action.
     */
    constructor(controller: ListMembershipController, kind: Int) : this(
        0,
        controller,
        ListMembershipController::class.java,
        if (kind == 1) "cancelDestructiveRemoval" else "confirmDestructiveRemoval",
        if (kind == 1) "cancelDestructiveRemoval()V" else "confirmDestructiveRemoval()V",
        0,
        kind
    )

    /**
     * Kind 12 names the cancel action and any other kind the confirm action; unlike the other
     * constructors, flags is 1 here.
     */
    constructor(viewModel: HomeViewModel, kind: Int) : this(
        0,
        viewModel,
        HomeListPickerActions::class.java,
        if (kind == 12) "cancelPosterListPickerRemoval" else "confirmPosterListPickerRemoval",
        if (kind == 12) "cancelPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V"
        else "confirmPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V",
        1,
        kind
    )

    /**
     * Kind 22 names cancelling the list editor, and any other kind names submitting it.
     */
    constructor(viewModel: LibraryViewModel, kind: Int) : this(
        0,
        viewModel,
        LibraryViewModel::class.java,
        if (kind == 22) "onCancelEditor" else "onSubmitEditor",
        if (kind == 22) "onCancelEditor()V" else "onSubmitEditor()V",
        0,
        kind
    )

    override fun invoke(): Any? {
        when (kind) {
            // If the pending entry, the pending action key or the coroutine scope is null, nothing
            // happens. isApplying is set before the launch, so the busy state shows before
            // applyRemoval runs.
            0 -> { val vm = receiver as ListMembershipController; val state = vm._uiState; val entry = vm.pendingEntry ?: return Unit; val changes = vm.pendingActionKey ?: return Unit; val targets = state.value.moveTargets; val scope = vm.coroutineScope ?: return Unit; state.update { it.copy(isApplying = true) }; scope.launch { vm.applyRemoval(entry, changes, targets) } }
            // Clears only the pending key and the move targets; pendingEntry is left as it is.
            1 -> { val vm = receiver as ListMembershipController; vm.pendingActionKey = null; vm._uiState.update { it.copy(moveTargets = emptyList()) } }
            // Does nothing when no draft exists; otherwise switchServer gets a lambda that stores
            // the draft as the custom configuration.
            2 -> { val vm = receiver as ServerSettingsViewModel; vm.uiState.value.draftConfiguration?.let { config -> vm.switchServer { vm.configurationStore.useCustom(config) } } }
            // Only runs while a custom server is active; the nested kind 4 reference clears the
            // stored configuration.
            3 -> { val vm = receiver as ServerSettingsViewModel; if (vm.uiState.value.currentConfiguration.isCustom) { vm.switchServer(ViewModelActionRef(0, vm.configurationStore, ServerConfigurationStore::class.java, "useOfficial", "useOfficial()Z", 0, 4)) } }
            // This is the only kind that returns something other than Unit: the Boolean result of
            // commit. Mode 0 opens the preferences privately.
            4 -> return (receiver as ServerConfigurationStore).context.getSharedPreferences("server_configuration", 0).edit().clear().commit()
            5 -> (receiver as SyncViewModel).stopQrMode()
            6 -> (receiver as SyncViewModel).confirmPendingChange()
            7 -> (receiver as SyncViewModel).rejectPendingChange()
            8 -> (receiver as SyncViewModel).stopQrMode()
            9 -> (receiver as SyncViewModel).confirmPendingChange()
            10 -> (receiver as SyncViewModel).rejectPendingChange()
            // Ignored while an apply is already running, and the confirmation is launched only
            // when there is at least one target.
            11 -> { val vm = receiver as HomeViewModel; if (vm.uiState.value.isApplying) return Unit; val entry = vm.pendingPosterEntry ?: return Unit; val changes = vm.pendingMembershipChanges ?: return Unit; val targets = vm.uiState.value.confirmationTargets; if (targets.isNotEmpty()) { vm.viewModelScope.launch { vm.confirmScheduledRemove(entry, changes, targets) } } }
            12 -> { val vm = receiver as HomeViewModel; vm.pendingMembershipChanges = null; vm.uiState.update { it.copy(confirmationTargets = emptyList()) } }
            13 -> (receiver as LibraryViewModel).refreshCloudLibrary()
            // Requires a cloud profile and enabled sync. The existing selected list key is kept;
            // if it is null, the key of the first PERSONAL tab is used, or null if there is none.
            14 -> { val vm = receiver as LibraryViewModel; val state = vm._uiState; val current = state.value; if (current.cloudProfile == null || !current.isCloudSyncEnabled) return Unit; vm.requestId = RequestKey((vm.accounts.accountIndex.value as Number).toInt(), current.sourceId); state.update { s -> s.copy(isManageListsOpen = true, selectedManageListKey = s.selectedManageListKey ?: s.listTabs.firstOrNull { it.type == LibraryListTab.Type.PERSONAL }?.key) } }
            15 -> { val vm = receiver as LibraryViewModel; if (vm._uiState.value.isMutating) return Unit; vm.viewModelScope.launch { vm.reloadLists() } }
            // Skipped unless requestId is still the current request; it opens a blank CREATE
            // editor whose privacy defaults to PRIVATE.
            16 -> { val vm = receiver as LibraryViewModel; if (!vm.isCurrentRequest(vm.requestId)) return Unit; vm._uiState.update { it.copy(editorError = null, emptyCopy = ListEditorState(ListEditorMode.CREATE, null, "", "", LibraryListPrivacy.PRIVATE)) } }
            // Prefills an EDIT editor from the selected personal tab, using "" for a null
            // description and PRIVATE for a null privacy. Nothing happens when no tab is selected.
            17 -> { val vm = receiver as LibraryViewModel; if (!vm.isCurrentRequest(vm.requestId)) return Unit; vm.getSelectedPersonalTab()?.let { tab -> vm._uiState.update { it.copy(editorError = null, emptyCopy = ListEditorState(ListEditorMode.EDIT, tab.key, tab.title, tab.description.orEmpty(), tab.privacy ?: LibraryListPrivacy.PRIVATE)) } } }
            18 -> (receiver as LibraryViewModel).moveListTab(moveUp = true)
            19 -> (receiver as LibraryViewModel).moveListTab(moveUp = false)
            20 -> (receiver as LibraryViewModel).clearPending()
            // The title is trimmed before checking, so "  " shows the name-required error.
            // Otherwise the success message depends on the mode: created for CREATE, updated for
            // EDIT.
            21 -> { val vm = receiver as LibraryViewModel; val editor = vm._uiState.value.emptyCopy ?: return Unit; val title = editor.title.trim(); if (title.isBlank()) { vm.showError(vm.context.getString(R.string.library_error_list_name_required)) } else { vm.runWithFeedback(if (editor.mode == ListEditorMode.CREATE) R.string.library_list_created else R.string.library_list_updated, R.string.library_error_save_list_failed) { vm.saveList(editor, title) } } }
            else -> (receiver as LibraryViewModel)._uiState.update { it.copy(editorError = null, emptyCopy = null) }
        }
        // Every kind except 4 ends here and returns Unit.
        return Unit
    }

    /**
     * Used only by the untyped constructor to name members for kinds 5 to 15.
     */
    companion object {
        // Member names for references created through the untyped constructor.
        private fun referenceName(kind: Int): String = when (kind) {
            // Kinds 6 and 9 share a member name, as do 7 and 10; kinds 5 and 8 fall through to
            // stopQrMode.
            6, 9 -> "confirmPendingChange"
            7, 10 -> "rejectPendingChange"
            13 -> "refreshCloudLibrary"
            14 -> "onOpenManageLists"
            15 -> "onRefresh"
            else -> "stopQrMode"
        }
    }
}

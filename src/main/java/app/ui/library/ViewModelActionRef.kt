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
import app.account.ServerConnectionViewModel as ServerSettingsViewModel
import app.addons.ui.AddonRepository as SyncViewModel

/**
 * Bound reference to a view-model action; [kind] selects which action [invoke] runs.
 */
class ViewModelActionRef : FunctionReferenceImpl, Function0<Any?> {
    @JvmField
    val kind: Int

    constructor(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) :
        super(arity, boundReceiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kinds 13 to 15 belong to LibraryViewModel and every other kind to SyncViewModel. The
     * signature is the member name plus "()V".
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
     * Kind 12 cancels and any other kind confirms. These are flagged 1 and owned by
     * HomeListPickerActions, taking the view model as a parameter.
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
            // Each kind hands on to the build's member for the referenced action (the poster options'
            // removal confirmation, the server panel, the addons' phone mode, the home list picker,
            // the library's list management).
            0 -> (receiver as ListMembershipController).confirmRemoval()
            1 -> (receiver as ListMembershipController).dismissRemoval()
            2 -> (receiver as ServerSettingsViewModel).useTestedServer()
            3 -> (receiver as ServerSettingsViewModel).useOfficialServer()
            // Kind 4 is the only action that returns a value: whether the official server was saved.
            4 -> return (receiver as ServerConfigurationStore).save(ServerConfigurationStore.OFFICIAL)
            5 -> (receiver as SyncViewModel).stopQrMode()
            6 -> (receiver as SyncViewModel).confirmPendingChange()
            7 -> (receiver as SyncViewModel).rejectPendingChange()
            8 -> (receiver as SyncViewModel).stopQrMode()
            9 -> (receiver as SyncViewModel).confirmPendingChange()
            10 -> (receiver as SyncViewModel).rejectPendingChange()
            11 -> (receiver as HomeViewModel).confirmListRemoval()
            12 -> (receiver as HomeViewModel).cancelListRemoval()
            13 -> (receiver as LibraryViewModel).refresh()
            14 -> (receiver as LibraryViewModel).onOpenManageLists()
            15 -> (receiver as LibraryViewModel).onRefresh()
            16 -> (receiver as LibraryViewModel).onStartCreateList()
            17 -> (receiver as LibraryViewModel).onStartEditList()
            18 -> (receiver as LibraryViewModel).moveListTab(moveUp = true)
            19 -> (receiver as LibraryViewModel).moveListTab(moveUp = false)
            20 -> (receiver as LibraryViewModel).onCloseManageLists()
            21 -> (receiver as LibraryViewModel).onSaveListEditor()
            else -> (receiver as LibraryViewModel).onCancelListEditor()
        }
        return Unit
    }

    companion object {
        // Member names for references created through the untyped constructor.
        private fun referenceName(kind: Int): String = when (kind) {
            // Kinds 5, 8 and any unlisted kind resolve to "stopQrMode".
            6, 9 -> "confirmPendingChange"
            7, 10 -> "rejectPendingChange"
            13 -> "refreshCloudLibrary"
            14 -> "onOpenManageLists"
            15 -> "onRefresh"
            else -> "stopQrMode"
        }
    }
}

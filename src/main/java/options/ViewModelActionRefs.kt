package options

import app.library2.LibraryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The library view model's no-argument members as function references: 13 the cloud library's refresh,
 * 16 onStartCreateList,
 * 17 onStartEditList, 18 onMoveSelectedListUp, 19 onMoveSelectedListDown, 20 onCloseManageLists,
 * 21 the list editor's save, 22 its cancel.
 */
class ViewModelActionRefs(
    arity: Int,
    receiver: LibraryViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    constructor(viewModel: LibraryViewModel, id: Int) : this(
        0, viewModel, LibraryViewModel::class.java,
        if (id == 13) "refresh" else if (id == 21) "onSaveListEditor" else "onCancelListEditor",
        if (id == 13) "refresh()V" else if (id == 21) "onSaveListEditor()V" else "onCancelListEditor()V", 0, id
    )

    override fun invoke(): Any? {
        val viewModel = boundReceiver as LibraryViewModel
        when (id) {
            13 -> viewModel.refresh()
            16 -> viewModel.onStartCreateList()
            17 -> viewModel.onStartEditList()
            18 -> viewModel.onMoveSelectedListUp()
            19 -> viewModel.onMoveSelectedListDown()
            20 -> viewModel.onCloseManageLists()
            21 -> viewModel.onSaveListEditor()
            else -> viewModel.onCancelListEditor()
        }
        return Unit
    }
}

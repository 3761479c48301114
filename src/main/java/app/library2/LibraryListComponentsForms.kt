/*
 * Shows the personal-list editor dialog and the list picker sheet for callers that pass a composer
 * and changed flags. Each method wraps the top-level composable of the same name in a lambda and
 * runs it through invokeComposable, with the composer cast to SlotComposer. The methods keep no
 * state and pass every argument through unchanged, in order.
 */
package app.library2

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import app.library.AccountInfo
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * The compiled-form calls of the list dialogs in LibraryListComponents.kt (the composer and the
 * changed flags after the arguments), as the library screen, `SectionLoader` and
 * `ComposeRouteLambda` call them.
 */
object LibraryListComponents {
    /**
     * The cast to SlotComposer throws ClassCastException for a composer of any other type.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun LibraryListEditorDialog(
        state: LibraryListEditorState, capabilities: AccountInfo, enabled: Boolean,
        onNameChanged: (String) -> Unit, onDescriptionChanged: (String) -> Unit,
        onPrivacyChanged: (LibraryListPrivacy) -> Unit, onSave: () -> Unit, onCancel: () -> Unit,
        composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            // The package-qualified name calls the top-level composable, not this wrapper of the
            // same name.
            app.library2.LibraryListEditorDialog(
                state, capabilities, enabled, onNameChanged, onDescriptionChanged, onPrivacyChanged, onSave, onCancel,
            )
        }, composer as SlotComposer, changed)
    }

    @JvmStatic
    @Suppress("FunctionName")
    fun LibraryTabPickerSheet(
        tabs: List<LibraryListTab>, capabilities: AccountInfo, selectedListId: String?, title: String?, enabled: Boolean,
        onSelect: (String) -> Unit, onCreate: () -> Unit, onEdit: () -> Unit, onMoveUp: () -> Unit,
        onMoveDown: () -> Unit, onDelete: () -> Unit, onDismiss: () -> Unit,
        composer: g1.n_2, changed: Int,
    ) {
        // As with the editor dialog, the arguments go through in order.
        invokeComposable({
            app.library2.LibraryTabPickerSheet(
                tabs, capabilities, selectedListId, title, enabled, onSelect, onCreate, onEdit, onMoveUp, onMoveDown,
                onDelete, onDismiss,
            )
        }, composer as SlotComposer, changed)
    }
}

/*
 * Finds the list entry at the FolderDetailUiState's selectedTabIndex. The index is read again on
 * every invoke, so the lookup follows the current state rather than the state at construction.
 * Both branches treat list elements as b2.z_2, so any other element type throws
 * ClassCastException.
 */
package app.collections;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ItemAtIndexProvider implements Function0 {
    // 0 requests focus on the selected entry, any other value returns that entry
    public final int $kind;
    public final /* synthetic */ List $customFolderId;
    public final /* synthetic */ FolderDetailUiState $onNavigateBack;

    public ItemAtIndexProvider(List list, FolderDetailUiState folderDetailUiState, int kind) {
        this.$kind = kind;
        this.$customFolderId = list;
        this.$onNavigateBack = folderDetailUiState;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                // getOrNull returns null for an index below 0 or at or past the list size. For
                // example, index 3 in a three-entry list does nothing here.
                b2.z_2 selected = (b2.z_2) CollectionsKt.getOrNull(this.$customFolderId, this.$onNavigateBack.selectedTabIndex);
                if (selected != null) {
                    try {
                        selected.a();
                    } catch (Throwable ignored) {
                        // failures are swallowed, as with runCatching
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                b2.z_2 selected = (b2.z_2) CollectionsKt.getOrNull(this.$customFolderId, this.$onNavigateBack.selectedTabIndex);
                // When the lookup misses, the static b2.z_2.b is returned instead of null.
                return selected == null ? b2.z_2.b : selected;
            }
        }
    }
}

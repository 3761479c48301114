/*
 * Holds every argument of CollectionUi.CollectionScreen except the composer and the flag word, so
 * the screen can be called again later with just a composer; invoke() forwards the fields in
 * declaration order, then the composer, then the derived flag word, and returns Unit.
 */
package app.collections;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final CollectionEditorUiState viewModel;
    /**
     * Forwarded as is; this class never reads or changes the list, so its contents are whatever
     * the caller supplied.
     */
    public final List items;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final Function1 onEdit;
    public final Function1 onMove;
    public final Function1 onPlay;
    public final Function1 onShare;
    public final Function1 onOpen;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function1 onFilter;
    public final Function1 onSort;
    public final Function0 onClear;
    public final Function0 onReset;
    public final Function0 onConfirm;
    /**
     * The only flag word here, with no secondary mask; bit 0 is set on each invoke before
     * g1.h_2.M.
     */
    public final int flags;

    public ScreenContentLambda(CollectionEditorUiState viewModel, List items, boolean enabled, Function1 onSelect, Function1 onDelete, Function1 onEdit, Function1 onMove, Function1 onPlay, Function1 onShare, Function1 onOpen, Function0 onBack, Function0 onRefresh, Function1 onFilter, Function1 onSort, Function0 onClear, Function0 onReset, Function0 onConfirm, int flags) {
        this.viewModel = viewModel;
        this.items = items;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.onEdit = onEdit;
        this.onMove = onMove;
        this.onPlay = onPlay;
        this.onShare = onShare;
        this.onOpen = onOpen;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.onClear = onClear;
        this.onReset = onReset;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 it = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        int $changed = g1.h_2.M(this.flags | 1);
        CollectionUi.CollectionScreen(this.viewModel, this.items, this.enabled, this.onSelect, this.onDelete, this.onEdit, this.onMove, this.onPlay, this.onShare, this.onOpen, this.onBack, this.onRefresh, this.onFilter, this.onSort, this.onClear, this.onReset, this.onConfirm, it, $changed);
        return Unit.INSTANCE;
    }
}

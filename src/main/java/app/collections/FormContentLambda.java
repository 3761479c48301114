/*
 * Stores the arguments of CollectionUi.FormContent so it can be called again later with only a
 * composer; invoke() forwards the fields in declaration order, inserts the composer and two
 * derived flag words before index, and returns Unit.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormContentLambda implements Function2 {
    public final CollectionEditorUiState viewModel;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 onToggle;
    public final Function1 onRename;
    public final Function1 onDelete;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final String title;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final boolean expanded;
    /**
     * On each invoke, flags and mask both go through g1.h_2.M, but only flags gets bit 0 set
     * first; index is forwarded untouched as the last argument.
     */
    public final int flags;
    public final int mask;
    public final int index;

    public FormContentLambda(CollectionEditorUiState viewModel, Function1 onSelect, Function1 onChange, Function1 onToggle, Function1 onRename, Function1 onDelete, Function0 onDismiss, Function0 onConfirm, String title, boolean enabled, boolean visible, boolean selected, boolean expanded, int flags, int mask, int index) {
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onToggle = onToggle;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.expanded = expanded;
        this.flags = flags;
        this.mask = mask;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 it = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // Example: flags 6 is OR-ed to 7, while mask 6 stays 6 before its own M call; the two
        // results go in that order right after the composer.
        int $changed = g1.h_2.M(this.flags | 1);
        int $$changedSecondary = g1.h_2.M(this.mask);
        CollectionUi.FormContent(this.viewModel, this.onSelect, this.onChange, this.onToggle, this.onRename, this.onDelete, this.onDismiss, this.onConfirm, this.title, this.enabled, this.visible, this.selected, this.expanded, it, $changed, $$changedSecondary, this.index);
        return Unit.INSTANCE;
    }
}

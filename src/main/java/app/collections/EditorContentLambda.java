/*
 * Holds the twelve arguments and the changed flags of one CollectionUi.EditorContent call, so the
 * call can be run again later with a new Composer. invoke forwards every field in constructor
 * order and ignores the Integer it receives. It then passes $$changed, with its lowest bit set,
 * through g1.h_2.M. Unlike the restart lambdas beside it, this one keeps the caller's flags.
 */
package app.collections;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditorContentLambda implements Function2 {

    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Function0 $onCancel;
    public final /* synthetic */ boolean $enabled;
    public final /* synthetic */ Function0 $onDismiss;
    public final /* synthetic */ Function1 $onItemAdd;
    public final /* synthetic */ Function1 $onItemMove;
    public final /* synthetic */ Function1 $onItemRemove;
    public final /* synthetic */ Function1 $onModeChange;
    public final /* synthetic */ Function1 $onNameChange;
    public final /* synthetic */ Function0 $onSave;
    public final /* synthetic */ Function1 $onSourceChange;
    public final /* synthetic */ Function1 $onTmdbSearch;
    public final /* synthetic */ CollectionEditorUiState $state;

    public EditorContentLambda(CollectionEditorUiState state, boolean enabled, Function1 onNameChange,
                               Function1 onSourceChange, Function1 onModeChange, Function1 onItemAdd,
                               Function1 onItemRemove, Function1 onItemMove, Function0 onSave,
                               Function0 onCancel, Function1 onTmdbSearch, Function0 onDismiss,
                               int changed) {
        this.$state = state;
        this.$enabled = enabled;
        this.$onNameChange = onNameChange;
        this.$onSourceChange = onSourceChange;
        this.$onModeChange = onModeChange;
        this.$onItemAdd = onItemAdd;
        this.$onItemRemove = onItemRemove;
        this.$onItemMove = onItemMove;
        this.$onSave = onSave;
        this.$onCancel = onCancel;
        this.$onTmdbSearch = onTmdbSearch;
        this.$onDismiss = onDismiss;
        // Kept so invoke can OR in bit 1. For example, a changed value of 6 reaches g1.h_2.M as 7,
        // and 7 stays 7.
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The five Function0 and Function1 callbacks are told apart only by position. Swapping
        // $onSave and $onCancel, which are both Function0, would still compile but would wire the
        // wrong actions.
        CollectionUi.EditorContent(this.$state, this.$enabled, this.$onNameChange, this.$onSourceChange, this.$onModeChange,
                this.$onItemAdd, this.$onItemRemove, this.$onItemMove, this.$onSave, this.$onCancel,
                this.$onTmdbSearch, this.$onDismiss, composer, g1.h_2.M(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}

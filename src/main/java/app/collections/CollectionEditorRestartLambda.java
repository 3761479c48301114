/*
 * Stores the arguments of one of two composable calls so the call can be replayed later with a
 * Composer. The first constructor records a CollectionUi.ScreenContent call and the second records
 * a CollectionEditorContent.Content call. Both fill the same ten Object slots plus $showFolders,
 * so invoke casts each slot back to the type its branch needs, in the order the matching
 * constructor filled them. Neither constructor keeps its trailing changed argument; invoke passes
 * fixed constants instead.
 */
package app.collections;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import app.ui.detail.CollectionEditorContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CollectionEditorRestartLambda implements Function2 {

    // 0 renders the editor screen content, 1 renders the editor list content
    public final int $kind;
    /**
     * For kind 1 these slots hold other values: $state holds the entry list, $title the entry map,
     * $icon the title string, $viewModel the modifier, $onDoneClick the subtitle, and
     * $onAddTraktSource through $onItemAdd the four b2.z_2 values.
     */
    public final /* synthetic */ Object $icon;
    public final /* synthetic */ Object $onAddTmdbSource;
    public final /* synthetic */ Object $onAddTraktSource;
    public final /* synthetic */ Object $onCancelClick;
    public final /* synthetic */ Object $onDoneClick;
    public final /* synthetic */ Object $onItemAdd;
    public final /* synthetic */ boolean $showFolders;
    public final /* synthetic */ Object $state;
    public final /* synthetic */ Object $title;
    public final /* synthetic */ Object $viewModel;

    public CollectionEditorRestartLambda(CollectionEditorUiState state, boolean showFolders, Function1 title,
                                Function1 icon, Function1 viewModel, Function1 onDoneClick,
                                Function1 onAddTraktSource, Function1 onAddTmdbSource,
                                Function0 onItemAdd, Function0 onItemRemove, int changed) {
        this.$kind = 0;
        this.$state = state;
        this.$showFolders = showFolders;
        this.$title = title;
        this.$icon = icon;
        this.$viewModel = viewModel;
        this.$onDoneClick = onDoneClick;
        this.$onAddTraktSource = onAddTraktSource;
        this.$onAddTmdbSource = onAddTmdbSource;
        // onItemAdd goes into $onCancelClick and onItemRemove into $onItemAdd. invoke passes these
        // two slots in the same order as the last two Function0 arguments, so ScreenContent
        // receives them in constructor order.
        this.$onCancelClick = onItemAdd;
        this.$onItemAdd = onItemRemove;
    }

    public CollectionEditorRestartLambda(List entries, Map entryMap, boolean showFolders, String title,
                                w1.q_2 modifier, String subtitle, b2.z_2 first, b2.z_2 second,
                                b2.z_2 third, b2.z_2 fourth, int changed) {
        this.$kind = 1;
        this.$state = entries;
        this.$title = entryMap;
        this.$showFolders = showFolders;
        this.$icon = title;
        this.$viewModel = modifier;
        this.$onDoneClick = subtitle;
        this.$onAddTraktSource = first;
        this.$onAddTmdbSource = second;
        this.$onCancelClick = third;
        this.$onItemAdd = fourth;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The second argument is unboxed only as a type check and its value is never used. A
        // non-Integer throws ClassCastException and null throws NullPointerException.
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Any $kind other than 0 takes the default branch, but the constructors only ever set 0 or
        // 1.
        switch (this.$kind) {
            case 0:
                CollectionUi.ScreenContent((CollectionEditorUiState) this.$state, this.$showFolders,
                        (Function1) this.$title, (Function1) this.$icon, (Function1) this.$viewModel,
                        (Function1) this.$onDoneClick, (Function1) this.$onAddTraktSource,
                        (Function1) this.$onAddTmdbSource, (Function0) this.$onCancelClick,
                        (Function0) this.$onItemAdd, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            default:
                // Each cast must match the type the second constructor stored in that slot, or the
                // call fails with ClassCastException before Content runs.
                CollectionEditorContent.Content((List) this.$state, (Map) this.$title, this.$showFolders,
                        (String) this.$icon, (w1.q_2) this.$viewModel, (String) this.$onDoneClick,
                        (b2.z_2) this.$onAddTraktSource, (b2.z_2) this.$onAddTmdbSource,
                        (b2.z_2) this.$onCancelClick, (b2.z_2) this.$onItemAdd, composer, g1.h_2.M(905969665));
                return Unit.INSTANCE;
        }
    }
}

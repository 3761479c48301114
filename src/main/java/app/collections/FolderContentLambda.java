/*
 * Records the nine arguments and changed flags of one CollectionUi.FolderContent call and replays
 * that call each time it is invoked with a Composer. The Integer passed to invoke is unboxed but
 * not used.
 */
package app.collections;

import androidx.compose.runtime.Composer;
import com.sysalin.tv.domain.model.CollectionFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FolderContentLambda implements Function2 {
    public final int $kind;
    public final /* synthetic */ FolderDetailUiState $custom;
    public final /* synthetic */ CollectionFolder $folder;
    /**
     * Despite its name, this holds the grid focus state that FolderContent takes as its third
     * argument.
     */
    public final /* synthetic */ FolderDetailGridFocusState $errorMessage;
    public final /* synthetic */ Function1 $onAddFolder;
    public final /* synthetic */ Function3 $onLongPress;
    public final /* synthetic */ Function3 $onLongPressMenu;
    public final /* synthetic */ Function0 $onAddItem;
    public final /* synthetic */ Function1 $onEditClick;
    public final /* synthetic */ Function2 $onBackWithRestore;
    public final /* synthetic */ int $$changed;

    public FolderContentLambda(FolderDetailUiState custom, CollectionFolder folder, FolderDetailGridFocusState errorMessage, Function1 onAddFolder, Function3 onLongPress, Function3 onLongPressMenu, Function0 onAddItem, Function1 onEditClick, Function2 onBackWithRestore, int i, int kind) {
        this.$kind = kind;
        this.$custom = custom;
        this.$folder = folder;
        this.$errorMessage = errorMessage;
        this.$onAddFolder = onAddFolder;
        this.$onLongPress = onLongPress;
        this.$onLongPressMenu = onLongPressMenu;
        this.$onAddItem = onAddItem;
        this.$onEditClick = onEditClick;
        this.$onBackWithRestore = onBackWithRestore;
        // The parameter i becomes $$changed. invoke ORs in 1, so 0 becomes 1 and 4 becomes 5.
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The arguments follow constructor order, with the caller's flags adjusted as described.
        CollectionUi.FolderContent(this.$custom, this.$folder, this.$errorMessage, this.$onAddFolder, this.$onLongPress, this.$onLongPressMenu, this.$onAddItem, this.$onEditClick, this.$onBackWithRestore, composer, g1.h_2.M(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}

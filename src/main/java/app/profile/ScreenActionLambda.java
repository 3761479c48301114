/*
 * Wraps four screen pieces as one two-argument callable that takes a composer and an int. The
 * three constructors fill shared fields, and the second one takes its mode from the caller, which
 * lets it serve both folders and collections. `invoke` switches on `mode`, casts the fields back
 * and calls `ProfileEditScreen`, `CollectionFolderItem`, `CollectionItem` or `FocusActionRow`. The
 * second argument is discarded, and a fixed constant is passed through `g1.h_2.M`.
 */
package app.profile;

import com.sysalin.tv.domain.model.Collection;
import com.sysalin.tv.domain.model.CollectionFolder;
import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.collections.CollectionUi;
import app.ui.detail.CacheTrimmer;

public final class ScreenActionLambda implements Function2 {
    public final int mode;

    public final boolean enabled;

    public final Object primary;

    public final boolean flag;

    public final Object secondary;

    public final Object tertiary;

    public final Object onSelect;

    public final Object onAction;

    /**
     * The only field typed as a function, because every mode stores a `Function0` here and passes
     * it without a cast.
     */
    public final Function0 onDismiss;

    /**
     * Builds mode 0. The two lists go into `secondary` and `tertiary`, and the two `Function1`s
     * into `onSelect` and `onAction`. The trailing `i` is not stored.
     */
    public ScreenActionLambda(UserProfile userProfile, List list, List list2, boolean z, boolean z2, Function1 function1, Function0 function0, Function1 function12, int i) {
        this.mode = 0;
        this.primary = userProfile;
        this.secondary = list;
        this.tertiary = list2;
        this.enabled = z;
        this.flag = z2;
        this.onSelect = function1;
        this.onDismiss = function0;
        this.onAction = function12;
    }

    /**
     * `i2` becomes `mode`. `invoke` reads 1 as a `CollectionFolder` and 2 as a `Collection`, so
     * `obj` must match the mode chosen. The other values would fall into the profile case or the
     * default case and be cast as those expect.
     */
    public ScreenActionLambda(Object obj, boolean z, boolean z2, b2.z_2 focusRequester2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i, int i2) {
        this.mode = i2;
        this.primary = obj;
        this.enabled = z;
        this.flag = z2;
        this.secondary = focusRequester2;
        this.onDismiss = function0;
        this.tertiary = function02;
        this.onSelect = function03;
        this.onAction = function04;
    }

    /**
     * Builds mode 3. The four focus requesters fill `secondary`, `tertiary`, `onSelect` and
     * `onAction`, so in this mode those fields hold no actions.
     */
    public ScreenActionLambda(String str, boolean z, boolean z2, b2.z_2 focusRequester2, b2.z_2 focusRequester22, b2.z_2 focusRequester23, b2.z_2 focusRequester24, Function0 function0, int i) {
        this.mode = 3;
        this.primary = str;
        this.enabled = z;
        this.flag = z2;
        this.secondary = focusRequester2;
        this.tertiary = focusRequester22;
        this.onSelect = focusRequester23;
        this.onAction = focusRequester24;
        this.onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj2) {
        switch (mode) {
            case 0:
                g1.n_2 composer2 = (g1.n_2) composer;
                ((Number) obj2).intValue();
                // This case passes a larger constant through `g1.h_2.M` than the other modes,
                // which all pass 1.
                ProfileScreenKt.ProfileEditScreen((UserProfile) primary, (List) secondary, (List) tertiary, enabled, flag, (Function1) onSelect, onDismiss, (Function1) onAction, composer2, g1.h_2.M(1572865));
                break;
            case 1:
                g1.n_2 composer3 = (g1.n_2) composer;
                ((Number) obj2).intValue();
                // Modes 1 and 2 pass the fields in the same order and differ only in the cast of
                // `primary`.
                CollectionUi.CollectionFolderItem((CollectionFolder) primary, enabled, flag, (b2.z_2) secondary, onDismiss, (Function0) tertiary, (Function0) onSelect, (Function0) onAction, composer3, g1.h_2.M(1));
                break;
            case 2:
                g1.n_2 composer4 = (g1.n_2) composer;
                ((Number) obj2).intValue();
                CollectionUi.CollectionItem((Collection) primary, enabled, flag, (b2.z_2) secondary, onDismiss, (Function0) tertiary, (Function0) onSelect, (Function0) onAction, composer4, g1.h_2.M(1));
                break;
            default:
                // Reached for mode 3, and also for any mode other than 0 to 2 given to the second
                // constructor.
                g1.n_2 composer5 = (g1.n_2) composer;
                ((Number) obj2).intValue();
                CacheTrimmer.FocusActionRow((String) primary, enabled, flag, (b2.z_2) secondary, (b2.z_2) tertiary, (b2.z_2) onSelect, (b2.z_2) onAction, onDismiss, composer5, g1.h_2.M(1));
                break;
        }
        return Unit.INSTANCE;
    }
}

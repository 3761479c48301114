/*
 * Defers one of two composable calls behind a two-argument composable lambda: kind 0, set by the
 * first constructor, calls AddonSettingsSheetKt.OptionGroupRow, and kind 1, set by the second,
 * calls LibraryScreenKt.FilterDropdown. Both constructors fill the same generic fields, and invoke
 * casts them back in the order each composable expects, passing flags with its low bit set and
 * count unchanged.
 */
package app.player;

import java.util.List;

import app.library2.LibraryScreenKt;
import app.modifier.Modifier2;
import app.runtime.Composer;
import app.runtime.Updater;
import app.vector.ImageVector;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retry.FocusRequester2;

public final class OptionGroupContent implements Function2 {
    public final int kind;
    /**
     * Holds an ImageVector for kind 0 and a Modifier2 for kind 1.
     */
    public final Object state;
    public final boolean enabled;
    public final FocusRequester2 option;
    /**
     * first to fourth are FocusRequester2 values for kind 0; for kind 1, first to third are
     * Strings and fourth is a List.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds a Function0 for kind 0 and a Function1 for kind 1, hence the broad Function type.
     */
    public final Function onAction;
    public final Function1 onSelect;
    public final int flags;
    public final int count;

    public OptionGroupContent(ImageVector state, boolean enabled, FocusRequester2 option, FocusRequester2 first, FocusRequester2 second, FocusRequester2 third, FocusRequester2 fourth, Function0 onAction, Function1 onSelect, int flags, int count) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.option = option;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.flags = flags;
        this.count = count;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // flags | 1 forces the low bit; for example flags 6 becomes 7 before
                // updateChangedFlags.
                AddonSettingsSheetKt.OptionGroupRow((ImageVector) this.state, this.enabled, this.option, (FocusRequester2) this.first, (FocusRequester2) this.second, (FocusRequester2) this.third, (FocusRequester2) this.fourth, (Function0) this.onAction, this.onSelect, (Composer) composerArg, Updater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
            default:
                // Here enabled moves to sixth position and onSelect comes before onAction,
                // matching the second constructor's parameter order.
                LibraryScreenKt.FilterDropdown((Modifier2) this.state, (b2.z_2) this.option, (String) this.first, (String) this.second, (String) this.third, this.enabled, (List) this.fourth, this.onSelect, (Function1) this.onAction, (Composer) composerArg, Updater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
        }
    }

    public OptionGroupContent(Modifier2 state, FocusRequester2 option, String first, String second, String third, boolean enabled, List fourth, Function1 onSelect, Function1 onAction, int flags, int count) {
        this.kind = 1;
        this.state = state;
        this.option = option;
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.fourth = fourth;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.flags = flags;
        this.count = count;
    }
}

/*
 * Re-runs LibraryScreenKt.LibraryScreen with the view model, refresh flag, content and onEvent
 * captured at construction, always passing g1.h_2.M(1) as its flags instead of reading obj2. Both
 * $kind branches make the identical call, so $kind does not change the result.
 */
package app.library2;

import kotlin.Unit;
import library.LibraryViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LibraryScreenWrapper implements Function2 {
    public final int $kind;
    public final boolean $refresh;
    public final Function3 content;
    public final Function1 onEvent;
    public final LibraryViewModel viewModel;

    /**
     * The last argument i2 becomes $kind; the view model, refresh flag, content and onEvent are
     * stored as passed.
     */
    public LibraryScreenWrapper(LibraryViewModel libraryViewModel, boolean z, Function3 function3,
            Function1 function1, int i, int i2) {
        this.$kind = i2;
        this.viewModel = libraryViewModel;
        this.$refresh = z;
        this.content = function3;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                {
                    // obj must be a g1.n_2 composer; it is forwarded unchanged.
                    g1.n_2 composer = (g1.n_2) obj;
                    int changed = g1.h_2.M(1);
                    LibraryScreenKt.LibraryScreen(this.viewModel, this.$refresh, this.content, this.onEvent, composer,
                            changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.n_2 composer = (g1.n_2) obj;
                    int changed = g1.h_2.M(1);
                    LibraryScreenKt.LibraryScreen(this.viewModel, this.$refresh, this.content, this.onEvent, composer,
                            changed);
                    return Unit.INSTANCE;
                }
        }
    }
}

/*
 * Zero-argument callback that updates three captured g1.i1_2 states in a way chosen by the
 * variant, then returns Unit. Variants 0 to 2 pick a source key, and 3 and 4 pick a content kind
 * through HomeComposablesKt.updateContentType. Variants 5, 6 and any other value all run the same
 * SidebarKt update.
 */
package app.ui;

import app.library.SourceKey;
import app.ondemand.HomeComposablesKt;
import app.ondemand.VodKind;
import app.sidebar.SidebarKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SourceSelectionLambda implements Function0 {
    // Selects which update is applied to the three states.
    public final int variant;
    public final g1.i1_2 firstState;
    public final g1.i1_2 secondState;
    public final g1.i1_2 thirdState;

    /**
     * The states are held by reference, so every write lands in the objects the caller passed.
     */
    public SourceSelectionLambda(g1.i1_2 firstState, g1.i1_2 secondState, g1.i1_2 thirdState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // The default, 6 and 5 branches are identical, so any variant outside 0 to 4 gets this
            // sidebar update.
            default: {
                SidebarKt.setFocused(this.firstState, true);
                SidebarKt.setPressed(this.secondState, false);
                SidebarKt.setVisible(this.thirdState, true);
                return Unit.INSTANCE;
            }
            case 6: {
                SidebarKt.setFocused(this.firstState, true);
                SidebarKt.setPressed(this.secondState, false);
                SidebarKt.setVisible(this.thirdState, true);
                return Unit.INSTANCE;
            }
            case 5: {
                SidebarKt.setFocused(this.firstState, true);
                SidebarKt.setPressed(this.secondState, false);
                SidebarKt.setVisible(this.thirdState, true);
                return Unit.INSTANCE;
            }
            case 4: {
                // All three states go to updateContentType together with the kind: SERIES here,
                // MOVIE for variant 3.
                HomeComposablesKt.updateContentType(this.firstState, this.secondState, this.thirdState, VodKind.SERIES);
                return Unit.INSTANCE;
            }
            case 3: {
                HomeComposablesKt.updateContentType(this.firstState, this.secondState, this.thirdState, VodKind.MOVIE);
                return Unit.INSTANCE;
            }
            case 2: {
                // The first two states are cleared to null before the third receives a key:
                // variant 2 stores PRIVAVIA, 1 stores IXRIVO and 0 stores TRAKT.
                this.firstState.setValue(null);
                this.secondState.setValue(null);
                this.thirdState.setValue(SourceKey.PRIVAVIA);
                return Unit.INSTANCE;
            }
            case 1: {
                this.firstState.setValue(null);
                this.secondState.setValue(null);
                this.thirdState.setValue(SourceKey.IXRIVO);
                return Unit.INSTANCE;
            }
            case 0: {
                this.firstState.setValue(null);
                this.secondState.setValue(null);
                this.thirdState.setValue(SourceKey.TRAKT);
                return Unit.INSTANCE;
            }
        }
    }
}

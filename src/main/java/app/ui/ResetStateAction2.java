package app.ui;

import g1.i1_2;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Many small handlers in one class. Each writes a fixed value into the captured state, and $id
 * selects which value.
 */
public final class ResetStateAction2 implements Function0 {
    public final i1_2 state;
    public final int $id;

    public ResetStateAction2(int i, i1_2 state) {
        this.$id = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The value type depends on the id (singleton, null, Boolean or set), so each id must be
        // paired with a state that holds that type.
        switch (this.$id) {
            case 0:
                this.state.setValue(LoadingState.a);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(TrailerCardLambda.a);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(CancellationCheck.a);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(RowContentLambda.a);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(ErrorState.a);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(NoResultsState.a);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(ErrorContent.a);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(NextUpResult.a);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(CompletionHandler.a);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(HomeRowItemsContent.a);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(NameCollectorContinuation.a);
                return Unit.INSTANCE;
            // Cases 11 and 25 clear the state to null, so this state must accept null.
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Cases 12 to 14 select a tab by string key. Changing a string changes which tab gets
            // selected.
            case 12:
                LoadingIndicator.selectTab(this.state, "channels");
                return Unit.INSTANCE;
            case 13:
                LoadingIndicator.selectTab(this.state, "sysalin");
                return Unit.INSTANCE;
            case 14:
                LoadingIndicator.selectTab(this.state, "help");
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                // Case 24 resets to an empty set, so here the state holds a set rather than a
                // Boolean.
                this.state.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                // Flips the current value. The state must already hold a non-null Boolean, or the
                // cast or unboxing fails.
                i1_2 toggled = this.state;
                toggled.setValue(Boolean.valueOf(!((Boolean) toggled.getValue()).booleanValue()));
                return Unit.INSTANCE;
            // Unknown ids set TRUE, the same as cases 16, 20 to 22 and 27.
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Sets the shared int holder and then sends a matching event to the view model. Kind 0 stores -1
 * and sends CommentOverlayAdvanceEvent(-1), kind 1 stores 1 and sends the event with 1, and any
 * other kind stores 0 and sends CatalogRowsHolder.INSTANCE.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepAdjustAction implements Function0 {
    public final int kind;
    public final DetailViewModel viewModel;
    public final g1.p1_2 state;

    public StepAdjustAction(DetailViewModel viewModel, g1.p1_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // The holder is written before onEvent, so it already holds the step when the view
            // model receives the event.
            case 0:
                state.i(-1);
                this.viewModel.onEvent(new CommentOverlayAdvanceEvent(-1));
                return Unit.INSTANCE;
            case 1:
                state.i(1);
                this.viewModel.onEvent(new CommentOverlayAdvanceEvent(1));
                return Unit.INSTANCE;
            default:
                state.i(0);
                this.viewModel.onEvent(CatalogRowsHolder.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Callback for picking a live track: it casts its argument to a LiveTrackOption, passes it to the
 * view model's playback.selectTrack with a code chosen by variant, then sets the shared sheet
 * state to LoadState.NONE.
 */
package app.ui3;

import app.domain.playback.LiveTrackOption;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import runtime.MutableState;

public final class ActionHandler implements Function1 {
    public final int variant;
    public final ChannelViewModel viewModel;
    public final MutableState sheetState;

    public ActionHandler(ChannelViewModel viewModel, MutableState sheetState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj) {
        LiveTrackOption liveTrackOption = (LiveTrackOption) obj;
        // Variant 0 passes 1 as selectTrack's first argument, and any other variant passes 3. Both
        // branches select the track before resetting the sheet state.
        switch (this.variant) {
            case 0:
                viewModel.playback.selectTrack(1, liveTrackOption);
                this.sheetState.setValue(LoadState.NONE);
                return Unit.INSTANCE;
            default:
                viewModel.playback.selectTrack(3, liveTrackOption);
                this.sheetState.setValue(LoadState.NONE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument action that, depending on kind, reads or writes the stored g1.i1_2 holder and then
 * sends a player event or calls resetState on the PlayerViewModel. The type of value in the holder
 * depends on kind: PlayerUiState for kinds 0 and 2, Boolean for kind 1, and ShelfStyle for kind 3
 * and the default.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SliderToggleAction implements Function0 {
    public final int kind;
    public final PlayerViewModel eventSink;
    public final g1.i1_2 sliderState;

    public SliderToggleAction(PlayerViewModel playerHost, g1.i1_2 mutableState, int kind) {
        this.kind = kind;
        this.eventSink = playerHost;
        this.sliderState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Branches on showMoreDialog: EpisodeLayoutState when it is true, ContentType2
                // when it is false.
                if (((PlayerUiState) this.sliderState.getValue()).getShowMoreDialog()) {
                    this.eventSink.sendEvent(EpisodeLayoutState.INSTANCE);
                } else {
                    this.eventSink.sendEvent(ContentType2.INSTANCE);
                }
                return Unit.INSTANCE;
            case 1:
                this.sliderState.setValue(Boolean.TRUE);
                this.eventSink.sendEvent(NextUpLoaded.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                if (((PlayerUiState) this.sliderState.getValue()).getShowControls()) {
                    this.eventSink.resetState();
                } else {
                    this.eventSink.sendEvent(ChannelInfoChanged.INSTANCE);
                }
                return Unit.INSTANCE;
            case 3:
                // Kind 3 sends its event before writing SLIDER, while the default branch writes
                // SLIDER first and then sends SliderDismissed.
                this.eventSink.sendEvent(new ResetSubtitleDelayAction());
                this.sliderState.setValue(ShelfStyle.SLIDER);
                return Unit.INSTANCE;
            default:
                this.sliderState.setValue(ShelfStyle.SLIDER);
                this.eventSink.sendEvent(SliderDismissed.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

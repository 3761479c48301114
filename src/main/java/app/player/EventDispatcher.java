/*
 * Zero-argument callback that sends one event, chosen by kind, to the stored Function1 sink each
 * time it runs, then returns Unit. Most kinds send a single PlaybackSetting value. Others send
 * overlay, picker, toggle or trailer-target events, a new TimeoutConfig, or null, and kind 5 sends
 * three events in a row. Kinds 0 and 4 both send null, and kinds 1 and 3 both send
 * DismissOverlayEvent, so different kinds can produce the same event.
 */
package app.player;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import app.ui.ClosePickerEvent;
import app.ui.IntCommand;
import app.ui.OpenPickerEvent;
import app.ui.OrdinalValue;
import app.ui.PlaybackSetting;
import app.ui.SetCardDepthSheenStrength;
import app.ui.ToggleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventDispatcher implements Function0 {
    /**
     * Selects the branch in invoke; 29 and any value outside 0 to 28, negatives included, fall to
     * the default branch, which sends PlaybackSetting.SUBTITLE_TEXT_COLOR.
     */
    public final int kind;
    /**
     * Receives every dispatched value, null included, so it has to accept a null argument for
     * kinds 0 and 4.
     */
    public final Function1 onEvent;

    public EventDispatcher(int kind, Function1 function1) {
        this.kind = kind;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onEvent.invoke(null);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(DismissOverlayEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(ConfirmOverlayEvent.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(DismissOverlayEvent.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.onEvent.invoke(null);
                return Unit.INSTANCE;
            case 5:
                // Within one call, the three events reach the sink in this order, each as a new
                // object: OrdinalValue(28), then SetCardDepthSheenStrength(10), then
                // IntCommand(0).
                this.onEvent.invoke(new OrdinalValue(28));
                this.onEvent.invoke(new SetCardDepthSheenStrength(10));
                this.onEvent.invoke(new IntCommand(0));
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 and 7 send the opening and closing picker events as a pair.
                this.onEvent.invoke(OpenPickerEvent.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.onEvent.invoke(ClosePickerEvent.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                // Sends the HERO_MEDIA trailer target; kind 9 sends EXPANDED_CARD instead.
                this.onEvent.invoke(FocusedPosterTrailerPlaybackTarget.HERO_MEDIA);
                return Unit.INSTANCE;
            case 9:
                this.onEvent.invoke(FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD);
                return Unit.INSTANCE;
            case 10:
                this.onEvent.invoke(ToggleEvent.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                // From here to case 21, and again from 24 to 28, each kind sends one
                // PlaybackSetting value; kinds 22 and 23 are the only ones in this range that
                // build a new object.
                this.onEvent.invoke(PlaybackSetting.SECONDARY_AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 12:
                this.onEvent.invoke(PlaybackSetting.DECODER_PRIORITY);
                return Unit.INSTANCE;
            case 13:
                this.onEvent.invoke(PlaybackSetting.AUDIO_OUTPUT_CHANNELS);
                return Unit.INSTANCE;
            case 14:
                this.onEvent.invoke(PlaybackSetting.AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 15:
                this.onEvent.invoke(PlaybackSetting.STREAM_AUTO_PLAY_MODE);
                return Unit.INSTANCE;
            case 16:
                this.onEvent.invoke(PlaybackSetting.STREAM_REGEX);
                return Unit.INSTANCE;
            case 17:
                this.onEvent.invoke(PlaybackSetting.STREAM_AUTO_PLAY_SOURCE);
                return Unit.INSTANCE;
            case 18:
                this.onEvent.invoke(PlaybackSetting.STREAM_AUTO_PLAY_ADDONS);
                return Unit.INSTANCE;
            case 19:
                this.onEvent.invoke(PlaybackSetting.STREAM_AUTO_PLAY_PLUGINS);
                return Unit.INSTANCE;
            case 20:
                this.onEvent.invoke(PlaybackSetting.REUSE_LAST_LINK_CACHE);
                return Unit.INSTANCE;
            case 21:
                this.onEvent.invoke(PlaybackSetting.NEXT_EPISODE_THRESHOLD_MODE);
                return Unit.INSTANCE;
            case 22:
                // Builds a fresh TimeoutConfig on every call; kind 23 differs only in its second
                // argument, 4 instead of 3.
                this.onEvent.invoke(new TimeoutConfig(2, 3, null));
                return Unit.INSTANCE;
            case 23:
                this.onEvent.invoke(new TimeoutConfig(2, 4, null));
                return Unit.INSTANCE;
            case 24:
                this.onEvent.invoke(PlaybackSetting.TORRENT_PROFILE);
                return Unit.INSTANCE;
            case 25:
                this.onEvent.invoke(PlaybackSetting.TORRENT_CACHE_SIZE);
                return Unit.INSTANCE;
            case 26:
                this.onEvent.invoke(PlaybackSetting.PLAYER_PREFERENCE);
                return Unit.INSTANCE;
            case 27:
                this.onEvent.invoke(PlaybackSetting.INTERNAL_ENGINE);
                return Unit.INSTANCE;
            case 28:
                this.onEvent.invoke(PlaybackSetting.SECONDARY_SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            default:
                this.onEvent.invoke(PlaybackSetting.SUBTITLE_TEXT_COLOR);
                return Unit.INSTANCE;
        }
    }
}

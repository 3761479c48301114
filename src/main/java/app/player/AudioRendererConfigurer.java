/*
 * Configures an FFmpeg audio renderer that arrives through a Kotlin one-argument callback, then
 * re-applies the view model's audio state. invoke stores the renderer on the view model and sets
 * passthrough and the output channel layout from the values captured at construction. It then
 * reads the current UI state, passes its audio state to PlayerStateReset and refreshes.
 */
package app.player;

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;

import com.sysalin.tv.data.local.AudioChannelLayout;
import com.sysalin.tv.data.local.PlaybackSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioRendererConfigurer implements Function1 {
    public final boolean audioOutputEnabled;
    public final AudioChannelLayout audioSettings;
    public final PlaybackSettings preferences;
    public final boolean preferredPassthrough;
    public final PlayerViewModel2 viewModel;

    public AudioRendererConfigurer(PlayerViewModel2 viewModel, boolean audioOutputEnabled, AudioChannelLayout audioSettings, PlaybackSettings preferences, boolean preferredPassthrough) {
        this.viewModel = viewModel;
        this.audioOutputEnabled = audioOutputEnabled;
        this.audioSettings = audioSettings;
        this.preferences = preferences;
        this.preferredPassthrough = preferredPassthrough;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        FfmpegAudioRenderer it = (FfmpegAudioRenderer) obj;
        PlayerViewModel2 viewModel = this.viewModel;
        // The renderer is stored even when it is null, replacing whatever the view model held
        // before.
        viewModel.audioRenderer = it;
        if (it != null) {
            // Normalization is the inverse of the preference, so disableDownmixNormalization set
            // to true gives false here.
            boolean normalize = !this.preferences.disableDownmixNormalization;
            it.setForceOpticalPassthrough(this.preferredPassthrough);
            if (this.audioOutputEnabled) {
                AudioChannelLayout layout = this.audioSettings;
                it.setAudioOutputChannels(layout.channelMask, layout.channelCount);
                it.setDownmixNormalizationEnabled(normalize);
            } else {
                // With output disabled, a null mask and a zero count are passed, and normalization
                // is forced off whatever the preference says.
                it.setAudioOutputChannels(null, 0);
                it.setDownmixNormalizationEnabled(false);
            }
        }
        // The state calls below run even when the renderer is null.
        PlayerUiState playerUiState = (PlayerUiState) viewModel.getUiState().getValue();
        PlayerStateReset.applyAudioState(viewModel, playerUiState.getAudioState());
        PlayerStateReset.refresh(viewModel);
        return Unit.INSTANCE;
    }
}

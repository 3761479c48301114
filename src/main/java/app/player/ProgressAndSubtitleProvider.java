/*
 * Supplies one of two values from a PlayerViewModel2, depending on mode. Mode 0 yields an
 * estimated position in milliseconds, and any other mode yields the addon subtitles as auto-sync
 * candidates. Nothing is cached; each invoke reads the view model's current state.
 */
package app.player;

import com.sysalin.tv.domain.model.Subtitle;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ProgressAndSubtitleProvider implements Function0 {
    public final int mode;
    public final PlayerViewModel2 viewModel;

    public ProgressAndSubtitleProvider(PlayerViewModel2 viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.mode) {
            case 0:
                PlayerViewModel2 viewModel = this.viewModel;
                LoadingState loadingState = (LoadingState) viewModel.loadingState.getValue();
                Long duration = viewModel.getDurationMs();
                long durationMs = (duration != null) ? duration : 0L;
                long totalMs = loadingState.totalMs;
                // Scales the loading position by duration over the loading total. For example,
                // duration 3,600,000 with position 30 of total 100 gives 1,080,000. A missing
                // duration, a non-positive total or a non-positive position returns 0, which also
                // avoids dividing by zero.
                if (totalMs > 0 && durationMs > 0) {
                    long positionMs = loadingState.positionMs;
                    if (positionMs > 0) {
                        return (long) (((double) durationMs) * ((double) positionMs) / ((double) totalMs));
                    }
                }
                return 0L;
            default:
                Iterable<Subtitle> addonSubtitles = (Iterable<Subtitle>) ((PlayerUiState) this.viewModel.getUiState().getValue()).getAddonSubtitles();
                ArrayList<app.alignment.AutoSyncSubtitleCandidate> candidates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addonSubtitles, 10));
                for (Subtitle subtitle : addonSubtitles) {
                    String url = subtitle.getUrl();
                    String lang = subtitle.getLang();
                    String addonName = subtitle.getAddonName();
                    // A blank addon name is replaced by the subtitle's id, so the candidate label
                    // falls back to the id.
                    if (StringsKt.isBlank(addonName)) {
                        addonName = subtitle.getId();
                    }
                    candidates.add(new app.alignment.AutoSyncSubtitleCandidate(url, lang, addonName));
                }
                result = candidates;
                return result;
        }
    }
}

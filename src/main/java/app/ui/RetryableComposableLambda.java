package app.ui;

import com.sysalin.tv.data.local.PlaybackSettings;
import g1.h_2;
import g1.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class for several playback-settings pickers. mode picks the composable, and each gets the
 * same repository and two callbacks.
 */
public final class RetryableComposableLambda implements Function2 {
    public final PlaybackSettings repository;
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final int key;public final int mode;

    public RetryableComposableLambda(PlaybackSettings repository, Function1 onSuccess, Function1 onFailure, int i, int mode) {
        this.repository = repository;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.key = i;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Modes 0 and 1 both draw the audio language picker. 2 draws subtitle language, 3 video
        // mode, 4 decoder and 5 subtitle delay, and any other mode draws the subtitle style
        // section.
        switch (this.mode) {
            case 0:
                n_2 composer = (n_2) obj;
                ((Number) obj2).intValue();
                // Every branch combines key with 1 before h_2.M. The caller's int is read but not
                // used, and obj must be the composer or the cast throws.
                int force = h_2.M(key | 1);
                ContinueWatchingSection.AudioLanguagePicker(repository, onSuccess, onFailure, composer, force);
                return Unit.INSTANCE;
            case 1:
                n_2 composer2 = (n_2) obj;
                ((Number) obj2).intValue();
                int force2 = h_2.M(key | 1);
                ContinueWatchingSection.AudioLanguagePicker(repository, onSuccess, onFailure, composer2, force2);
                return Unit.INSTANCE;
            case 2:
                n_2 composer3 = (n_2) obj;
                ((Number) obj2).intValue();
                int force3 = h_2.M(key | 1);
                ContinueWatchingSection.SubtitleLanguagePicker(repository, onSuccess, onFailure, composer3, force3);
                return Unit.INSTANCE;
            case 3:
                n_2 composer4 = (n_2) obj;
                ((Number) obj2).intValue();
                int force4 = h_2.M(key | 1);
                ContinueWatchingSection.VideoModePicker(repository, onSuccess, onFailure, composer4, force4);
                return Unit.INSTANCE;
            case 4:
                n_2 composer5 = (n_2) obj;
                ((Number) obj2).intValue();
                int force5 = h_2.M(key | 1);
                DecoderPickerKt.DecoderModePicker(repository, onSuccess, onFailure, composer5, force5);
                return Unit.INSTANCE;
            case 5:
                n_2 composer6 = (n_2) obj;
                ((Number) obj2).intValue();
                int force6 = h_2.M(key | 1);
                ContinueWatchingSection.SubtitleDelayPicker(repository, onSuccess, onFailure, composer6, force6);
                return Unit.INSTANCE;
            default:
                n_2 composer7 = (n_2) obj;
                ((Number) obj2).intValue();
                int force7 = h_2.M(key | 1);
                SubtitleSettingsKt.SubtitleStyleSection(repository, onSuccess, onFailure, composer7, force7);
                return Unit.INSTANCE;
        }
    }
}

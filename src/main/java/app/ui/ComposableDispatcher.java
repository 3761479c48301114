/*
 * Function2 that sends a two-argument call to one of three settings composables, picked by kind.
 * Kind 0 calls AttributionCard.SettingsDialog, kind 1 calls
 * SubtitleSettingsKt.SubtitlePickerDialog, and any other kind calls AttributionCard.SettingsSheet.
 * Each branch casts the first argument to g1.n_2 and forwards the same four stored values, plus
 * g1.h_2.M(action5 | 1).
 */
package app.ui;

import com.sysalin.tv.data.local.PlaybackSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final Function0 action1;
    public final Function1 action2;
    public final PlaybackSettings action3;
    public final SubtitlePickerTarget action4;
    public final int action5;

    /**
     * Parameter order does not follow field order: i is stored as action5 and i2 as kind. Swapping
     * the two trailing ints therefore changes which composable runs.
     */
    public ComposableDispatcher(SubtitlePickerTarget settingsViewModel, PlaybackSettings playbackSettings, Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.action4 = settingsViewModel;
        this.action3 = playbackSettings;
        this.action2 = function1;
        this.action1 = function0;
        this.action5 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // OR with 1 sets bit 0 before the call: 6 becomes 7, while an odd value such as 5
                // passes through as 5.
                int M = g1.h_2.M(this.action5 | 1);
                SubtitlePickerTarget settingsViewModel = this.action4;
                PlaybackSettings playbackSettings = this.action3;
                AttributionCard.SettingsDialog(settingsViewModel, playbackSettings, this.action2, this.action1, composer, M);
                return Unit.INSTANCE;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                SubtitleSettingsKt.SubtitlePickerDialog(this.action4, this.action3, this.action2, this.action1, composer2, g1.h_2.M(this.action5 | 1));
                return Unit.INSTANCE;
            default:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                AttributionCard.SettingsSheet(this.action4, this.action3, this.action2, this.action1, composer3, g1.h_2.M(this.action5 | 1));
                return Unit.INSTANCE;
        }
    }
}

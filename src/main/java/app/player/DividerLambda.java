/*
 * Stores a view model and a float so the playback end time composable can be rerun as a function
 * of a composer. It passes a fixed changed mask of 1, and the second argument is ignored.
 */
package app.player;

import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DividerLambda implements Function2 {
    public final PlayerViewModel $durationMs$delegate;
    public final float $timeSegmentMs;

    public DividerLambda(PlayerViewModel playerViewModel, float f, int i) {
        this.$durationMs$delegate = playerViewModel;
        this.$timeSegmentMs = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PlayerErrorUi.showPlaybackEndTimeFromState(this.$durationMs$delegate, this.$timeSegmentMs, (Composer) obj, Updater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument callback that wraps the stored PlaybackSettings in a new PlaybackSettingsEvent and
 * passes it to the stored Function1, then returns Unit and discards whatever that function
 * returns. The event's third constructor argument is an int code chosen by kind. The mapping is
 * not the identity: several kinds are shifted or swapped, so a caller's kind and the code it emits
 * can differ. Each call builds a fresh event object around the same settings reference. The second
 * event argument is null in every branch.
 */
package app.ui;

import com.sysalin.tv.data.local.PlaybackSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DataActionRunner implements Function0 {
    public final int kind;
    public final Function1 action1;
    public final PlaybackSettings action2;

    /**
     * Kind is the last parameter. No flags int is stored, so kind alone decides which code is
     * sent.
     */
    public DataActionRunner(Function1 function1, PlaybackSettings playbackSettings, int i) {
        this.kind = i;
        this.action1 = function1;
        this.action2 = playbackSettings;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 3 shift up by two: kind 0 sends code 2, kind 1 sends 3, kind 2 sends 4,
            // and kind 3 sends 5.
            case 0:
                PlaybackSettings playbackSettings = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings, null, 2));
                return Unit.INSTANCE;
            case 1:
                PlaybackSettings playbackSettings2 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings2, null, 3));
                return Unit.INSTANCE;
            case 2:
                PlaybackSettings playbackSettings3 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings3, null, 4));
                return Unit.INSTANCE;
            case 3:
                PlaybackSettings playbackSettings4 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings4, null, 5));
                return Unit.INSTANCE;
            // Kinds 4 and 5 wrap around to codes 0 and 1, the two codes that kinds 0 to 3 skip
            // over. Reordering these cases changes which event every caller fires.
            case 4:
                PlaybackSettings playbackSettings5 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings5, null, 0));
                return Unit.INSTANCE;
            case 5:
                PlaybackSettings playbackSettings6 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings6, null, 1));
                return Unit.INSTANCE;
            // Kinds 6, 7 and 8 are the first stretch where kind and code match.
            case 6:
                PlaybackSettings playbackSettings7 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings7, null, 6));
                return Unit.INSTANCE;
            case 7:
                PlaybackSettings playbackSettings8 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings8, null, 7));
                return Unit.INSTANCE;
            case 8:
                PlaybackSettings playbackSettings9 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings9, null, 8));
                return Unit.INSTANCE;
            // Kinds 9 to 12 send the code one above the kind: 9 sends 10, and 12 sends 13.
            case 9:
                PlaybackSettings playbackSettings10 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings10, null, 10));
                return Unit.INSTANCE;
            case 10:
                PlaybackSettings playbackSettings11 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings11, null, 11));
                return Unit.INSTANCE;
            case 11:
                PlaybackSettings playbackSettings12 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings12, null, 12));
                return Unit.INSTANCE;
            case 12:
                PlaybackSettings playbackSettings13 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings13, null, 13));
                return Unit.INSTANCE;
            // Kind 13 closes that run by sending code 9, the value the four kinds above passed
            // over.
            case 13:
                PlaybackSettings playbackSettings14 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings14, null, 9));
                return Unit.INSTANCE;
            // Kinds 14 and 15 again keep their own numbers as codes.
            case 14:
                PlaybackSettings playbackSettings15 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings15, null, 14));
                return Unit.INSTANCE;
            case 15:
                PlaybackSettings playbackSettings16 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings16, null, 15));
                return Unit.INSTANCE;
            // Kinds 16 and 17 send 17 and 18, and kind 18 sends 16, so these three kinds rotate by
            // one within codes 16 to 18.
            case 16:
                PlaybackSettings playbackSettings17 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings17, null, 17));
                return Unit.INSTANCE;
            case 17:
                PlaybackSettings playbackSettings18 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings18, null, 18));
                return Unit.INSTANCE;
            case 18:
                PlaybackSettings playbackSettings19 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings19, null, 16));
                return Unit.INSTANCE;
            // Kind 19 sends code 20. Codes 21 and 22 are sent only by kinds 27 and 28 further
            // down.
            case 19:
                PlaybackSettings playbackSettings20 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings20, null, 20));
                return Unit.INSTANCE;
            // Kinds 20, 21 and 22 send codes 23, 24 and 25, three above the kind.
            case 20:
                PlaybackSettings playbackSettings21 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings21, null, 23));
                return Unit.INSTANCE;
            case 21:
                PlaybackSettings playbackSettings22 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings22, null, 24));
                return Unit.INSTANCE;
            case 22:
                PlaybackSettings playbackSettings23 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings23, null, 25));
                return Unit.INSTANCE;
            // Kind 23 sends code 29, while kinds 24 to 26 send 26 to 28, two above the kind.
            case 23:
                PlaybackSettings playbackSettings24 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings24, null, 29));
                return Unit.INSTANCE;
            case 24:
                PlaybackSettings playbackSettings25 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings25, null, 26));
                return Unit.INSTANCE;
            case 25:
                PlaybackSettings playbackSettings26 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings26, null, 27));
                return Unit.INSTANCE;
            case 26:
                PlaybackSettings playbackSettings27 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings27, null, 28));
                return Unit.INSTANCE;
            // Kinds 27 and 28 drop back to codes 21 and 22, filling the gap left after kind 19.
            case 27:
                PlaybackSettings playbackSettings28 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings28, null, 21));
                return Unit.INSTANCE;
            case 28:
                PlaybackSettings playbackSettings29 = this.action2;
                this.action1.invoke(new PlaybackSettingsEvent(playbackSettings29, null, 22));
                return Unit.INSTANCE;
            // Any kind from 29 upward, and any negative kind, lands here. This builds a
            // PlaybackSettingsTask with code 0 instead of a PlaybackSettingsEvent.
            default:
                PlaybackSettings playbackSettings30 = this.action2;
                this.action1.invoke(new PlaybackSettingsTask(playbackSettings30, null, 0));
                return Unit.INSTANCE;
        }
    }
}

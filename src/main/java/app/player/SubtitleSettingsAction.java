/*
 * Turns one invoke into one event for onEvent, built from the captured SubtitleStyleSettings. kind
 * selects whether size moves by 10, verticalOffset moves by 5, or outlineEnabled or bold is
 * flipped. Kinds come in pairs that send the same event: 0 and 10, 1 and default, 2 and 7, 3 and
 * 8, 4 and 6, 5 and 9. Each new value is computed from the settings held at construction, so
 * repeated calls on one instance send the same event.
 */
package app.player;

import com.sysalin.tv.data.local.SubtitleStyleSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubtitleSettingsAction implements Function0 {
    public final int kind;
    public final Function1 onEvent;
    /**
     * Read only in invoke. A step can build on changed settings only if a new instance is created
     * with them.
     */
    public final SubtitleStyleSettings settings;

    public SubtitleSettingsAction(Function1 onEvent, SubtitleStyleSettings settings, int kind) {
        this.kind = kind;
        this.onEvent = onEvent;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // No clamping happens here, so a size of 10 yields SubtitleSizeEvent(0).
                this.onEvent.invoke(new SubtitleSizeEvent(this.settings.size - 10));
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(new SubtitleSizeEvent(this.settings.size + 10));
                return Unit.INSTANCE;
            case 2:
                // Offsets can go below zero as well: a verticalOffset of 0 yields
                // SetSubtitleVerticalOffset(-5).
                this.onEvent.invoke(new SetSubtitleVerticalOffset(this.settings.verticalOffset - 5));
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(new SetSubtitleVerticalOffset(this.settings.verticalOffset + 5));
                return Unit.INSTANCE;
            case 4:
                // Sends the negation of the captured flag, so a true outlineEnabled produces an
                // event carrying false.
                this.onEvent.invoke(new SetSubtitleOutlineEnabledEvent(!this.settings.outlineEnabled));
                return Unit.INSTANCE;
            case 5:
                // Flips bold and sends the new value wrapped in a WatchedFlag event.
                this.onEvent.invoke(new WatchedFlag(!this.settings.bold));
                return Unit.INSTANCE;
            case 6:
                this.onEvent.invoke(new SetSubtitleOutlineEnabledEvent(!this.settings.outlineEnabled));
                return Unit.INSTANCE;
            case 7:
                this.onEvent.invoke(new SetSubtitleVerticalOffset(this.settings.verticalOffset - 5));
                return Unit.INSTANCE;
            case 8:
                this.onEvent.invoke(new SetSubtitleVerticalOffset(this.settings.verticalOffset + 5));
                return Unit.INSTANCE;
            case 9:
                this.onEvent.invoke(new WatchedFlag(!this.settings.bold));
                return Unit.INSTANCE;
            case 10:
                this.onEvent.invoke(new SubtitleSizeEvent(this.settings.size - 10));
                return Unit.INSTANCE;
            // Any kind outside 0 to 10 ends here and raises size by 10.
            default:
                this.onEvent.invoke(new SubtitleSizeEvent(this.settings.size + 10));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Delivers one SaveSettingAction for a PlaybackSettings item to onSelect when run, with mode
 * picking the event's third constructor argument. Every branch builds the event with a null second
 * argument and returns Unit.INSTANCE.
 */
package app.ui;

import com.sysalin.tv.data.local.PlaybackSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectionAction implements Function0 {
    public final int mode;
    public final Function1 onSelect;
    public final PlaybackSettings item;

    /**
     * mode is kept as given. Values outside 0 to 3 are not rejected but fall to the default
     * branch.
     */
    public ItemSelectionAction(Function1 onSelect, PlaybackSettings item, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override public final Object invoke() {
        // Modes 0 to 3 map to tags 2 to 5 (mode + 2, so mode 2 sends 4). Any other mode, including
        // negatives, sends tag 1.
        switch (mode) {
            case 3: {
                    SaveSettingAction event = new SaveSettingAction(item, null, 5);
                    onSelect.invoke(event);
                    return Unit.INSTANCE;
                }
            case 2: {
                    SaveSettingAction event = new SaveSettingAction(item, null, 4);
                    onSelect.invoke(event);
                    return Unit.INSTANCE;
                }
            case 1: {
                    SaveSettingAction event = new SaveSettingAction(item, null, 3);
                    onSelect.invoke(event);
                    return Unit.INSTANCE;
                }
            case 0: {
                    SaveSettingAction event = new SaveSettingAction(item, null, 2);
                    onSelect.invoke(event);
                    return Unit.INSTANCE;
                }
            default: {
                    SaveSettingAction event = new SaveSettingAction(item, null, 1);
                    onSelect.invoke(event);
                    return Unit.INSTANCE;
                }
        }
    }
}

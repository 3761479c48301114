/*
 * Captures all arguments of SettingsComponentsKt.SettingsClickableItem and replays the call as a
 * two-argument Kotlin function over the composer and an Integer. The arguments are three strings,
 * two callbacks, a modifier, an enabled flag, three vector icons, two long times, a count, a scale
 * and three flag words.
 */
package app.ui;

import com.ui.graphics.VectorIcon;
import com.ui.layout.Modifier2;
import com.ui.runtime.ComposeHelpers;
import com.ui.runtime.UiComposer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsClickableItemRestartLambda implements Function2 {
    public final Function0 leadingIcon;
    public final String title;
    public final String subtitle;
    public final Modifier2 colors;
    public final long delayMillis;
    public final boolean isEnabled;
    public final VectorIcon primaryStyle;
    public final String description;
    public final long durationMillis;
    public final VectorIcon tertiaryStyle;
    public final VectorIcon secondaryStyle;
    public final Function0 trailingAction;
    public final int changedFlags;
    public final float scale;
    /**
     * Boxed, so it can hold null, and it is passed on to the item unchanged.
     */
    public final Integer count;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Constructor order differs from field order: string3 becomes description, function02 becomes
     * trailingAction, and durationMillis sits between the second and third icons. invoke passes
     * the values back in this constructor order.
     */
    public SettingsClickableItemRestartLambda(
            String string, String string2, String string3, Function0 function0, Modifier2 modifier2, Function0 function02,
            boolean z, VectorIcon imageVector, VectorIcon imageVector2, long durationMillis, VectorIcon imageVector3,
            Integer num, float scale, long delayMillis, int i, int i2, int i3) {
        this.title = string;
        this.subtitle = string2;
        this.description = string3;
        this.leadingIcon = function0;
        this.colors = modifier2;
        this.trailingAction = function02;
        this.isEnabled = z;
        this.primaryStyle = imageVector;
        this.secondaryStyle = imageVector2;
        this.durationMillis = durationMillis;
        this.tertiaryStyle = imageVector3;
        this.count = num;
        this.scale = scale;
        this.delayMillis = delayMillis;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.defaultFlags = i3;
    }

    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 set, so 8 becomes 9. The second word is converted as
        // is, and defaultFlags is passed raw.
        int changedFlags = ComposeHelpers.changedFlagsOf(this.changedFlags | 1);
        int changedFlags2 = ComposeHelpers.changedFlagsOf(this.changedFlags2);
        SettingsComponentsKt.SettingsClickableItem(
                this.title, this.subtitle, this.description, this.leadingIcon, this.colors, this.trailingAction,
                this.isEnabled, this.primaryStyle, this.secondaryStyle, this.durationMillis, this.tertiaryStyle,
                this.count, this.scale, this.delayMillis, composer, changedFlags, changedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}

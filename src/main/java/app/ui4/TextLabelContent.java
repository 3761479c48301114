/*
 * Repeats a StyledTextKt.StyledText call with the stored text, enabled flag, style, modifier and
 * color whenever it is invoked with a composer.
 */
package app.ui4;

import g1.Composer;
import g1.Updater;
import app.text.TextStyle;
import w1.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures one StyledText call so it can be run again with a new composer.
 */
public final class TextLabelContent implements Function2 {
    public final String text;
    public final boolean enabled;
    public final TextStyle style;
    public final Modifier2 modifier;
    public final long color;
    public final int changed;
    public final int defaultMask;

    public TextLabelContent(String text, boolean enabled, TextStyle style, Modifier2 modifier, long color, int changed, int defaultMask) {
        this.text = text;
        this.enabled = enabled;
        this.style = style;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into the stored flags before updateChangedFlags, while defaultMask is
        // passed on unchanged; obj2 is not read.
        int flags = Updater.updateChangedFlags(this.changed | 1);
        StyledTextKt.StyledText(this.text, this.enabled, this.style, this.modifier, this.color, composer, flags, this.defaultMask);
        return Unit.INSTANCE;
    }
}

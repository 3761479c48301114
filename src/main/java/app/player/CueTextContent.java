/*
 * Two composable bodies selected by kind. Kind 0 shows a SubtitleCue's text as one cleaned line
 * whose colour follows a Boolean state, and kind 1 passes a string, style and colour to
 * StyledText.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CueTextContent implements Function2 {
    public final int kind;
    public final Object content;
    public final long color;
    /**
     * Holds a g1.i1_2 with a Boolean value in kind 0 and a TextStyle in kind 1; invoke casts it by
     * kind.
     */
    public final Object attribute;

    public CueTextContent(SubtitleCue content, long color, g1.i1_2 attribute) {
        this.kind = 0;
        this.content = content;
        this.color = color;
        this.attribute = attribute;
    }

    public CueTextContent(String content, app.text.TextStyle attribute, long color, int i) {
        this.kind = 1;
        this.content = content;
        this.attribute = attribute;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                SubtitleCue subtitleCue = (SubtitleCue) this.content;
                g1.d3_2 state = (g1.i1_2) this.attribute;
                g1.Composer composer = (g1.Composer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                g1.ComposerImpl composerImpl = (g1.ComposerImpl) composer;
                if (composerImpl.U(forceFlag, shouldRun)) {
                    String str = subtitleCue.getText();
                    // Strip styling tags and flatten line breaks into a single line.
                    String assTagRegex = SubtitleTimingKt.assTagRegex.replace(str, "").replace("\\N", " ").replace("\\n", " ").replace("\n", " ");
                    // Runs of whitespace collapse to one space and the ends are trimmed, so "  a
                    // b " becomes "a b".
                    String collapsed = StringsKt.trim(new Regex("\\s+").replace(assTagRegex, " ")).toString();
                    // If cleaning leaves only blank text, for example when assTagRegex removed
                    // everything, the trimmed raw text is shown instead.
                    String display = StringsKt.isBlank(collapsed) ? StringsKt.trim(str).toString() : collapsed;
                    app.text.TextStyle textStyle = ((x5.j2_2) composerImpl.j(x5.k2_2.a)).j;
                    // The cue colour applies only while the state is true; otherwise d2.Color.d is
                    // used.
                    x5.i2_2.b(display, null, ((Boolean) state.getValue()).booleanValue() ? this.color : d2.Color.d, 0L,
                            null, null, 0L, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 3120, 55290);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) this.content;
                app.text.TextStyle textStyle = (app.text.TextStyle) this.attribute;
                g1.Composer composer2 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                int updatedFlags = g1.h_2.M(1);
                app.home3.StyledTextKt.StyledText(text, textStyle, this.color, composer2, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}

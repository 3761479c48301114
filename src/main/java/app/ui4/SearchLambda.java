/*
 * Captures ten arguments for CardRenderers.showBackgroundPicker and renders it when invoked with a
 * Composer, returning Unit and ignoring the second argument.
 */
package app.ui4;

import java.util.List;

import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class SearchLambda implements Function2 {
    public final List firstRequester;
    public final String defaults;
    public final String enabled;
    public final String count;
    public final long secondRequester;
    public final Function0 seed;
    public final Function1 seedColor;
    public final Function0 changed;
    public final q_2 tint;
    /**
     * The only int kept; it becomes the flags argument as h_2.M(maxLines | 1), so 0 and 1 both
     * give h_2.M(1).
     */
    public final int maxLines;

    public SearchLambda(List list, String str, String str2, String str3, long j, Function0 function0, Function1 function1, Function0 function02, q_2 modifier, int i) {
        this.firstRequester = list;
        this.defaults = str;
        this.enabled = str2;
        this.count = str3;
        this.secondRequester = j;
        this.seed = function0;
        this.seedColor = function1;
        this.changed = function02;
        this.tint = modifier;
        this.maxLines = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The nine stored values go in constructor order before the composer, with the list first
        // and the modifier last.
        CardRenderers.showBackgroundPicker(this.firstRequester, this.defaults, this.enabled, this.count, this.secondRequester, this.seed, this.seedColor, this.changed, this.tint, composer, h_2.M(this.maxLines | 1));
        return Unit.INSTANCE;
    }
}

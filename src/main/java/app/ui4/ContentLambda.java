/*
 * Captures eleven arguments for CardRenderers.DescriptionWithReadMore and replays them when
 * invoked with a Composer, ignoring the second invoke argument and returning Unit.
 */
package app.ui4;

import b2.z_2;
import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class ContentLambda implements Function2 {
    public final String enabled;
    public final Function0 changed;
    public final q_2 defaults;
    public final int count;
    public final z_2 seed;
    public final z_2 seedColor;
    public final z_2 maxLines;
    public final Function0 firstRequester;
    public final Function1 secondRequester;
    /**
     * Passed through h_2.M after bit 0 is set, as the call's flags argument.
     */
    public final int changedBits;
    /**
     * Handed to the call unchanged, as its final argument.
     */
    public final int defaultBits;

    public ContentLambda(String str, Function0 function0, q_2 modifier, int i, z_2 focusRequester, z_2 focusRequester2, z_2 focusRequester3, Function0 function02, Function1 function1, int i2, int i3) {
        this.enabled = str;
        this.changed = function0;
        this.defaults = modifier;
        this.count = i;
        this.seed = focusRequester;
        this.seedColor = focusRequester2;
        this.maxLines = focusRequester3;
        this.firstRequester = function02;
        this.secondRequester = function1;
        this.changedBits = i2;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments go in the order the constructor received them, with the three z_2 values
        // between the int and the two callbacks, so any reordering of constructor parameters must
        // be mirrored here.
        CardRenderers.DescriptionWithReadMore(this.enabled, this.changed, this.defaults, this.count, this.seed, this.seedColor, this.maxLines, this.firstRequester, this.secondRequester, composer, h_2.M(this.changedBits | 1), this.defaultBits);
        return Unit.INSTANCE;
    }
}

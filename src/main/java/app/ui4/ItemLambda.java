/*
 * Stores the arguments for AppHelpers.ProfileAvatar and renders it when invoked with a Composer,
 * ignoring the second argument and returning Unit.
 */
package app.ui4;

import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class ItemLambda implements Function2 {
    public final String defaults;
    public final String seedColor;
    public final q_2 changed;
    public final float count;
    public final String type;
    public final boolean enabled;
    public final int seed;
    public final int defaultMask;

    public ItemLambda(String str, String str2, q_2 modifier, float f, String str3, boolean z, int i, int i2) {
        this.defaults = str;
        this.seedColor = str2;
        this.changed = modifier;
        this.count = f;
        this.type = str3;
        this.enabled = z;
        this.seed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // seed gets bit 0 set before h_2.M, so for seed 4 the call sees h_2.M(5); defaultMask is
        // passed on unchanged as the last argument.
        int changedFlags = h_2.M(this.seed | 1);
        AppHelpers.ProfileAvatar(this.defaults, this.seedColor, this.changed, this.count, this.type, this.enabled, composer, changedFlags, this.defaultMask);
        return Unit.INSTANCE;
    }
}

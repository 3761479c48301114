/*
 * Invoked with a Composer and an Integer of flags, it does one of two things: for classId 0 it
 * paints a filling three-colour background built from the theme and a seed colour, and for classId
 * 1 it draws a stream size label from the seed value. The one-argument constructor selects the
 * first, the two-argument constructor the second.
 */
package app.ui4;

import androidx.compose.foundation.layout.FillElement;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import d2.a0_2;
import d2.h0_2;
import g1.Composer;
import g1.ComposerImpl;
import g1.e3_2;
import g1.h_2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ColorLambda implements Function2 {
    public final int classId;
    public final long seed;

    public ColorLambda(long j) {
        this.classId = 0;
        this.seed = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only case 0 unboxes this value, so on that path obj2 must be a non-null Integer.
        Integer flags = (Integer) obj2;
        switch (this.classId) {
            case 0: {
                int intValue = flags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // draw only when this group must run, otherwise skip it
                if (composerImpl.U(intValue & 1, (intValue & 3) != 2)) {
                    FillElement fill = androidx.compose.foundation.layout.b_2.c;
                    e3_2 colorsLocal = AppColorsLocal.colors;
                    long j = this.seed;
                    a0_2[] colors = new a0_2[3];
                    // The three entries are built as follows: the theme surface passed with the
                    // seed to h0_2.v at weight 0.3, the background passed the same way at weight
                    // 0.14, and the plain background. Each is read afresh from
                    // AppColorsLocal.colors through composerImpl.j.
                    colors[0] = new a0_2(h0_2.v(((ColorScheme) composerImpl.j(colorsLocal)).getSurface().getValue(), j, 0.3f));
                    colors[1] = new a0_2(h0_2.v(((ColorScheme) composerImpl.j(colorsLocal)).getBackground().getValue(), j, 0.14f));
                    colors[2] = new a0_2(((ColorScheme) composerImpl.j(colorsLocal)).getBackground().getValue());
                    e0.q_2.a(y.l.f(fill, io.sentry.util.h_2.o(CollectionsKt.listOf(colors), 0.0f, 14), null, 6), composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default:
                StreamBadges.StreamSizeText(this.seed, composer, h_2.M(1));
                return Unit.INSTANCE;
        }
    }

    public ColorLambda(long j, int i) {
        this.classId = 1;
        this.seed = j;
    }
}

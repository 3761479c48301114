/*
 * Draws stored text in a stored color when invoked with a composer and change bits. The modifier
 * comes from CardRenderers.shimmerModifier using the shimmering flag. The style is derived from a
 * base style that the composer supplies, with a text direction computed from the text.
 */
package app.ui4;

import app.livetv.util.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleTextContent
    implements Function2
{

    public final boolean shimmering;
    public final String text;
    public final long color;

    /**
     * Parameter order differs from field order: the color comes first and the shimmering flag
     * last.
     */
    public TitleTextContent(long l, String s, boolean flag)
    {
        shimmering = flag;
        text = s;
        color = l;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        g1.n_2 composer = (g1.n_2)obj;
        int k = ((Integer)obj1).intValue();
        // The body is skipped only when k & 3 equals 2: k = 2 skips, while k = 0 or k = 3 runs it.
        boolean shouldCompose = (k & 3) != 2;
        int forceFlag = k & 1;
        g1.k0_2 composerImpl = (g1.k0_2)composer;
        if (composerImpl.U(forceFlag, shouldCompose))
        {
            w1.q_2 modifier = CardRenderers.shimmerModifier(shimmering, composer);
            h3.t0_2 baseStyle = ((x5.j2_2)composerImpl.j(x5.k2_2.a)).m;
            String text = this.text;
            // The base style is the m field of the value read through composerImpl.j; h3.t0_2.a
            // receives it with the result of AppHelpers.textDirection(text) among its arguments.
            h3.t0_2 style = h3.t0_2.a(baseStyle, 0L, 0L, null, null, 0L, 0L, null, 0, AppHelpers.textDirection(text), 0L, null, null, 16711679);
            x5.i2_2.b(text, modifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528);
        } else
        {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}

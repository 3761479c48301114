/*
 * Replays CatalogKeys.TitleLabel with the stored text, color, modifier, style and size when
 * invoked with a composer.
 */
package app.ui4;

import app.library.support.CatalogKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleLabelContent
    implements Function2
{

    public final String text;
    public final long color;
    public final w1.q_2 modifier;
    public final h3.t0_2 style;
    public final long fontSize;

    /**
     * The first long, l1, becomes color and the second, l2, becomes fontSize.
     */
    public TitleLabelContent(String s, long l1, w1.q_2 modifier1, h3.t0_2 textstyle, long l2, int i1)
    {
        text = s;
        color = l1;
        modifier = modifier1;
        style = textstyle;
        fontSize = l2;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        g1.n_2 composer = (g1.n_2)obj;
        ((Integer)obj1).intValue();
        // The change value passed on is always g1.h_2.M applied to 1, whatever int arrives.
        int changed = g1.h_2.M(1);
        CatalogKeys.TitleLabel(text, color, modifier, style, fontSize, composer, changed);
        return Unit.INSTANCE;
    }
}

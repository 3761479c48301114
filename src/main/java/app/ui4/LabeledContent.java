/*
 * Stores the arguments for one of two label renderers and replays them with a composer. The
 * constructor used fixes variant. variant in turn decides how the shared detail and icon fields
 * are cast, and whether CardRenderers.themedLabel or CardRenderers.TitleWithSubtitle is called. In
 * both cases changed gets bit 1 set before g1.h_2.M, and defaults is forwarded as stored.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledContent
    implements Function2
{

    public final int variant;
    public final String text;
    /**
     * Holds a String subtitle when variant is 1 and a u2.m_2 value when variant is 0; icon
     * likewise holds a j2.e_2 value or an Integer.
     */
    public final Object detail;
    public final Object icon;
    public final w1.q_2 modifier;
    public final float alpha;
    public final int changed;
    public final int defaults;

    /**
     * Variant 1 stores the subtitle and the j2.e_2 value for TitleWithSubtitle.
     */
    public LabeledContent(String s, String s1, j2.e_2 imagevector, w1.q_2 modifier1, float f1, int i, int j)
    {
        variant = 1;
        text = s;
        detail = s1;
        icon = imagevector;
        modifier = modifier1;
        alpha = f1;
        changed = i;
        defaults = j;
    }

    /**
     * Variant 0 stores the u2.m_2 value in detail and the Integer in icon for themedLabel; note
     * that the modifier comes first in this parameter list.
     */
    public LabeledContent(w1.q_2 modifier1, String s, u2.m_2 labelstyle, float f1, Integer integer, int i, int j)
    {
        variant = 0;
        modifier = modifier1;
        text = s;
        detail = labelstyle;
        alpha = f1;
        icon = integer;
        changed = i;
        defaults = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        // The casts below hold because each constructor sets variant together with the types it
        // stores in detail and icon.
        switch (variant)
        {
        case 0:
            {
                u2.m_2 style = (u2.m_2)detail;
                Integer integer = (Integer)icon;
                g1.n_2 composer = (g1.n_2)obj;
                ((Integer)obj1).intValue();
                int j = g1.h_2.M(changed | 1);
                CardRenderers.themedLabel(modifier, text, style, alpha, integer, composer, j, defaults);
                return Unit.INSTANCE;
            }
        default:
            {
                String subtitle = (String)detail;
                j2.e_2 imagevector = (j2.e_2)icon;
                g1.n_2 composer = (g1.n_2)obj;
                ((Integer)obj1).intValue();
                int i = g1.h_2.M(changed | 1);
                CardRenderers.TitleWithSubtitle(text, subtitle, imagevector, modifier, alpha, composer, i, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Captures a title, selection and loading flags, a NetworksSection, a click action and a modifier,
 * and replays AppUtils.LoadingButton with them when invoked with a composer.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionContent
    implements Function2
{

    public final String title;
    public final boolean selected;
    public final NetworksSection section;
    public final boolean loading;
    public final Function0 onClick;
    public final w1.q_2 modifier;
    public final int changed;

    public SectionContent(String s, boolean flag, NetworksSection networkssection, boolean flag1, Function0 function0, w1.q_2 modifier1, int i)
    {
        title = s;
        selected = flag;
        section = networkssection;
        loading = flag1;
        onClick = function0;
        modifier = modifier1;
        changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        g1.n_2 composer = (g1.n_2)obj;
        ((Integer)obj1).intValue();
        // The incoming int does not affect the call; the stored changed value, with bit 1 set and
        // passed through g1.h_2.M, goes to LoadingButton.
        int updated = g1.h_2.M(changed | 1);
        AppUtils.LoadingButton(title, selected, section, loading, onClick, modifier, composer, updated);
        return Unit.INSTANCE;
    }
}

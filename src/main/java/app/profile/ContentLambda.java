/*
 * Re-invokes ProfileScreens.Content with a fixed set of captured arguments, taking the Composer
 * from the first argument and ignoring the second.
 */
package app.profile;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /**
     * items and index are passed through as the first two arguments to Content, and the three maps
     * and three actions follow in field order.
     */
    public final List items;
    public final int index;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Map firstMap;
    public final Map secondMap;
    public final Map thirdMap;
    public final Function1 firstAction;
    public final Function1 secondAction;
    public final Function1 thirdAction;
    public final Function0 callback;
    /**
     * changed and changed1 are the two flag words forwarded to Content; invoke alters only the
     * first one.
     */
    public final int changed;
    public final int changed1;

    public ContentLambda(List list, int i, boolean z, boolean z2, Map map, Map map2, Map map3, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int changed, int changed1) {
        this.items = list;
        this.index = i;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstMap = map;
        this.secondMap = map2;
        this.thirdMap = map3;
        this.firstAction = function1;
        this.secondAction = function12;
        this.thirdAction = function13;
        this.callback = function0;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit is set before the word goes through M, so a stored 6 becomes 7 and a
        // stored 7 stays 7. changed1 goes through M unmodified.
        int M = g1.h_2.M(this.changed | 1);
        int M2 = g1.h_2.M(this.changed1);
        ProfileScreens.Content(this.items, this.index, this.firstFlag, this.secondFlag, this.firstMap, this.secondMap, this.thirdMap, this.firstAction, this.secondAction, this.thirdAction, this.callback, composer, M, M2);
        return Unit.INSTANCE;
    }
}

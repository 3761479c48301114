/*
 * Captures the inputs of ContinueWatchingSection.renderSection and replays them as a two-argument
 * Kotlin function over the composer and an Integer. The inputs are a title, an item list, a long
 * key, an enabled flag, item-click and dismiss callbacks, and two flag words.
 */
package app.ui;

import com.ui.runtime.ComposeHelpers;
import com.ui.runtime.UiComposer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
    public final Function0 onDismiss;
    public final Function1 onItemClick;
    public final String title;
    public final List items;
    public final boolean enabled;
    public final long key;
    public final int defaultFlags;
    public final int changedFlags;

    /**
     * In the parameter order the key comes before enabled, function1 is the item-click callback
     * and function0 is dismiss.
     */
    public SectionLambda(String string, List list, long key, boolean enabled, Function1 function1, Function0 function0, int i, int defaultFlags) {
        this.title = string;
        this.items = list;
        this.key = key;
        this.enabled = enabled;
        this.onItemClick = function1;
        this.onDismiss = function0;
        this.changedFlags = i;
        this.defaultFlags = defaultFlags;
    }

    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the stored changed flags before conversion, so 0 becomes 1; defaultFlags
        // pass through unchanged.
        int i = this.changedFlags;
        ContinueWatchingSection.renderSection(
                this.title, this.items, this.key, this.enabled, this.onItemClick, this.onDismiss, composer,
                ComposeHelpers.changedFlagsOf(i | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}

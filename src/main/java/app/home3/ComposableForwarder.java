/*
 * Replays a call to LibraryUiState.render. The constructor stores every argument of that call;
 * invoke receives a g1.n_2 composer and an int, and passes the stored values on together with the
 * composer. The int given to invoke is read and then discarded. The three ints placed after the
 * composer come instead from the stored paddingStart, paddingEnd and paddingTop, each passed
 * through g1.h_2.M, and paddingBottom is passed as stored. Because every field is final, one
 * instance always repeats the same arguments.
 */
package app.home3;

import app.ui4.PosterCardStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function8;

// Class: ComposableForwarder
// Restart lambda: re-invokes the composable with the captured arguments.
public final class ComposableForwarder implements Function2 {

    /**
     * Chooses the switch branch in invoke. Both branches make the same call with the same
     * arguments, so every value of flags yields the same rendering.
     */
    public final int flags;
    public final HomeUiState appState;
    public final PosterCardStyle modifier;
    public final HomeScreenFocusState colors;
    public final Map labels;
    public final Map options;
    public final Function3 header;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onChange;
    public final boolean enabled;
    public final Function3 content;
    public final Function2 onEvent;
    public final Function4 bodyContent;
    public final Function1 onClick;
    public final Function2 trailing;
    public final Function1 onLongPress;
    public final Function1 onDrag;
    public final String label;
    public final Function8 sheetContent;
    public final Function1 onResult;
    public final int columns;
    public final Function1 onHover;
    /**
     * Inside this class these four ints feed only the trailing int arguments of
     * LibraryUiState.render. They are not used for layout here.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;
    public final int paddingBottom;

    /**
     * Arguments are stored in the order render expects them. The composer is inserted after
     * onHover, and flags, which arrives last, is never forwarded.
     */
    public ComposableForwarder(HomeUiState appState, PosterCardStyle modifier, HomeScreenFocusState colors,
                               Map labels, Map options, Function3 header, Function1 onSelect,
                               Function1 onDismiss, Function1 onChange, boolean enabled, Function3 content,
                               Function2 onEvent, Function4 bodyContent, Function1 onClick, Function2 trailing,
                               Function1 onLongPress, Function1 onDrag, String label, Function8 sheetContent,
                               Function1 onResult, int columns, Function1 onHover, int paddingStart, int paddingEnd,
                               int paddingTop, int paddingBottom, int flags) {
        this.flags = flags;
        this.appState = appState;
        this.modifier = modifier;
        this.colors = colors;
        this.labels = labels;
        this.options = options;
        this.header = header;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.enabled = enabled;
        this.content = content;
        this.onEvent = onEvent;
        this.bodyContent = bodyContent;
        this.onClick = onClick;
        this.trailing = trailing;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
        this.label = label;
        this.sheetContent = sheetContent;
        this.onResult = onResult;
        this.columns = columns;
        this.onHover = onHover;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.flags) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // The lowest bit of paddingStart is forced on before g1.h_2.M, so 4 becomes 5
                // while 5 stays 5. paddingEnd and paddingTop go to g1.h_2.M unchanged.
                int changed = g1.h_2.M(this.paddingStart | 1);
                int changed1 = g1.h_2.M(this.paddingEnd);
                int changed2 = g1.h_2.M(this.paddingTop);
                // The composer comes after onHover, and paddingBottom is the last argument.
                // Whatever render does, invoke returns Unit.INSTANCE.
                LibraryUiState.render(this.appState, this.modifier, this.colors, this.labels, this.options, this.header, this.onSelect, this.onDismiss, this.onChange, this.enabled, this.content, this.onEvent, this.bodyContent, this.onClick, this.trailing, this.onLongPress, this.onDrag, this.label, this.sheetContent, this.onResult, this.columns, this.onHover, composer, changed, changed1, changed2, this.paddingBottom);
                return Unit.INSTANCE;
            // This branch matches case 0 line for line, so flags 0 and any other value reach the
            // same call.
            default:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int changed3 = g1.h_2.M(this.paddingStart | 1);
                int changed4 = g1.h_2.M(this.paddingEnd);
                int changed5 = g1.h_2.M(this.paddingTop);
                LibraryUiState.render(this.appState, this.modifier, this.colors, this.labels, this.options, this.header, this.onSelect, this.onDismiss, this.onChange, this.enabled, this.content, this.onEvent, this.bodyContent, this.onClick, this.trailing, this.onLongPress, this.onDrag, this.label, this.sheetContent, this.onResult, this.columns, this.onHover, composer2, changed3, changed4, changed5, this.paddingBottom);
                return Unit.INSTANCE;
        }
    }
}

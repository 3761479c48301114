/*
 * Captures every input of EmptyState.render and replays them as a two-argument Kotlin function.
 * The inputs are a details state, a focus requester, four maps, four click callbacks, three load
 * callbacks and a modifier. Each invoke takes the composer, checks that the Integer argument is
 * non-null, and calls render with the stored values in constructor order.
 */
package app.ui;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapScreenLambda implements Function2 {
    public final DetailsState source;
    public final retry.FocusRequester2 state;
    public final Map mapA;
    public final Map mapB;
    public final Map mapC;
    public final Map mapD;
    public final Function1 onClickA;
    public final Function0 onClickB;
    public final Function0 onClickC;
    public final Function0 onClickD;
    public final Function1 onLoadA;
    public final Function1 onLoadB;
    public final Function1 onLoadC;
    public final com.ui.layout.Modifier2 theme;

    public MapScreenLambda(
            DetailsState source, retry.FocusRequester2 state,
            Map mapA, Map mapB, Map mapC, Map mapD,
            Function1 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD,
            Function1 onLoadA, Function1 onLoadB, Function1 onLoadC,
            com.ui.layout.Modifier2 theme, int changed) {
        this.source = source;
        this.state = state;
        this.mapA = mapA;
        this.mapB = mapB;
        this.mapC = mapC;
        this.mapD = mapD;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onLoadA = onLoadA;
        this.onLoadB = onLoadB;
        this.onLoadC = onLoadC;
        this.theme = theme;
    }

    public final Object invoke(Object obj, Object obj2) {
        com.ui.runtime.UiComposer composer = (com.ui.runtime.UiComposer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a fixed literal rather than from a field, so every invoke passes the
        // same converted value whatever was given at construction.
        int changedFlags = com.ui.runtime.ComposeHelpers.changedFlagsOf(224641);
        // Argument order must match render's parameter list. Swapping two maps or two Function0
        // callbacks would still compile but would wire them to the wrong slots.
        EmptyState.render(
                this.source, this.state, this.mapA, this.mapB, this.mapC, this.mapD,
                this.onClickA, this.onClickB, this.onClickC, this.onClickD,
                this.onLoadA, this.onLoadB, this.onLoadC, this.theme, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

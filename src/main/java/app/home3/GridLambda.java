/*
 * Replays a HomeScreenComposables.HomeScreen call. It holds the view model and six callbacks
 * captured at construction and forwards them with the g1.n_2 argument it receives on invoke.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class GridLambda implements Function2 {
    public final Function3 $colors;
    public final Function1 content;
    public final Function1 onClick;
    public final Function1 $modifier;
    public final Function3 defaultContent;
    public final Function2 pressedContentColor;
    public final HomeViewModel state;

    /**
     * The view model is stored in the field state. changed is not kept.
     */
    public GridLambda(HomeViewModel homeViewModel, Function3 colors, Function1 content, Function1 onClick, Function1 modifier, Function3 defaultContent, Function2 pressedContentColor, int changed) {
        this.state = homeViewModel;
        this.$colors = colors;
        this.content = content;
        this.onClick = onClick;
        this.$modifier = modifier;
        this.defaultContent = defaultContent;
        this.pressedContentColor = pressedContentColor;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // The caller's flags argument is ignored; the constant 1 is always passed through
        // g1.h_2.M.
        int changed = g1.h_2.M(1);
        HomeScreenComposables.HomeScreen(this.state, this.$colors, this.content, this.onClick, this.$modifier, this.defaultContent, this.pressedContentColor, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Stores every argument of HomeComposables.ActionBar at construction and replays them when invoked
 * as a two-argument function. The first argument must be an n_2 composer and the second an
 * Integer. The Integer's value is never read, and the flags passed on are always g1.h_2.M(1).
 */
package app.home;

import app.components.ButtonStyle;

import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w1.q_2;

public final class ActionBarLambda implements Function2 {
    public final q_2 modifier;
    public final Function0 onClick;
    public final ButtonStyle style;
    public final long color;
    public final boolean focused;
    public final boolean selected;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onLongClick;

    public ActionBarLambda(q_2 modifier, Function0 onClick, ButtonStyle style, long color, boolean focused,
            boolean selected, boolean enabled, boolean loading, Function0 onLongClick, int changed) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.style = style;
        this.color = color;
        this.focused = focused;
        this.selected = selected;
        this.enabled = enabled;
        this.loading = loading;
        this.onLongClick = onLongClick;
    }

    /**
     * The cast on o1 throws ClassCastException for a non-Integer, and getClass throws
     * NullPointerException for null, so a bad second argument fails before ActionBar runs.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        n_2 composer = (n_2) o;
        ((Integer) o1).getClass();
        int updatedFlags = g1.h_2.M(1);
        HomeComposables.ActionBar(modifier, onClick, style, color, focused, selected, enabled, loading, onLongClick,
                composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

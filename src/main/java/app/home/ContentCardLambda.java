/*
 * Replays HomeComposables.ContentCard with the item, focus, scale, text style, title visibility
 * and style stored at construction, taking an n_2 composer and an Integer when invoked. The stored
 * changed flags are OR-ed with 1 and passed through g1.h_2.M before the call.
 */
package app.home;

import app.components.CardStyle;
import app.media.MediaItem;

import g1.n_2;

import app.text.t0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentCardLambda implements Function2 {
    public final int index;
    public final MediaItem item;
    public final boolean focused;
    public final float scale;
    public final t0_2 textStyle;
    public final boolean showTitle;
    public final CardStyle style;
    public final int changed;

    /**
     * index is the last parameter but is assigned first; its value only picks a switch branch.
     */
    public ContentCardLambda(MediaItem item, boolean focused, float scale, t0_2 textStyle, boolean showTitle,
            CardStyle style, int changed, int index) {
        this.index = index;
        this.item = item;
        this.focused = focused;
        this.scale = scale;
        this.textStyle = textStyle;
        this.showTitle = showTitle;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Index 0 and every other value take identical steps, so index does not change the call;
        // for example, changed 4 gives M(5) either way.
        switch (this.index) {
            case 0:
                {
                    n_2 composer = (n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.ContentCard(item, focused, scale, textStyle, showTitle, style, composer,
                            updatedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    n_2 composer = (n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.ContentCard(item, focused, scale, textStyle, showTitle, style, composer,
                            updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}

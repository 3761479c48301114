/*
 * Function2 with two modes chosen by kind. Kind 0 calls CardRenderers.CollectionContent with a
 * Collection and its row arguments; kind 1 calls PersonListContent.content with a list, a title
 * and callbacks. Several Object-typed fields are reused across modes, so the constructor that set
 * them decides how invoke casts them back. In both modes the incoming change bits are unboxed and
 * ignored, and fixed values from g1.h_2.M are passed on instead.
 */
package app.ui4;

import com.sysalin.tv.domain.model.Collection;

import java.util.List;

import app.person.PersonListContent;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowContentLambda implements Function2 {
    public final int kind;
    public final Object collectionOrItems;
    public final Object contentOrTitle;
    public final Object modifierOrCallback;
    public final Object listStateOrCallback;
    public final PosterCardStyle cardStyle;
    public final int index;
    public final Function1 callback;
    /**
     * Holds a Function2 in kind 0 and a Function0 in kind 1, so the field uses the common Function
     * type.
     */
    public final Function action;
    public final b2.z_2 focusRequester;

    /**
     * Like the second constructor, this one takes changed but does not store it.
     */
    public RowContentLambda(Collection collection, Function2 content, w1.q_2 modifier, g0.f0_2 listState, PosterCardStyle cardStyle, int index, Function1 callback, Function2 action, b2.z_2 focusRequester, int changed) {
        this.kind = 0;
        this.collectionOrItems = collection;
        this.contentOrTitle = content;
        this.modifierOrCallback = modifier;
        this.listStateOrCallback = listState;
        this.cardStyle = cardStyle;
        this.index = index;
        this.callback = callback;
        this.action = action;
        this.focusRequester = focusRequester;
    }

    /**
     * secondCallback and thirdCallback go into modifierOrCallback and listStateOrCallback, the
     * same slots that kind 0 casts to a modifier and a list state.
     */
    public RowContentLambda(List items, PosterCardStyle cardStyle, b2.z_2 focusRequester, String title, int index, Function0 action, Function1 callback, Function1 secondCallback, Function1 thirdCallback, int changed) {
        this.kind = 1;
        this.collectionOrItems = items;
        this.cardStyle = cardStyle;
        this.focusRequester = focusRequester;
        this.contentOrTitle = title;
        this.index = index;
        this.action = action;
        this.callback = callback;
        this.modifierOrCallback = secondCallback;
        this.listStateOrCallback = thirdCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // Always M(1), whatever bits the caller sent.
                int flags = g1.h_2.M(1);
                CardRenderers.CollectionContent((Collection) this.collectionOrItems, (Function2) this.contentOrTitle, (w1.q_2) this.modifierOrCallback, (g0.f0_2) this.listStateOrCallback, this.cardStyle, this.index, this.callback, (Function2) this.action, this.focusRequester, composer, flags);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // The person list branch uses M(385) instead of M(1).
                int listFlags = g1.h_2.M(385);
                // Each argument is read from the slot the second constructor filled. Reordering
                // those assignments would pass callbacks in the wrong positions.
                PersonListContent.content((List) this.collectionOrItems, this.cardStyle, this.focusRequester, (String) this.contentOrTitle, this.index, (Function0) this.action, this.callback, (Function1) this.modifierOrCallback, (Function1) this.listStateOrCallback, composer2, listFlags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Draws one of five views that each take only a modifier, chosen by the index given at
 * construction: 0 HomeComposables.Background, 1 a detail placeholder, 2 a loading indicator, 3 an
 * error view, and any other value an empty view. Every branch passes the stored modifier, the n_2
 * composer and g1.h_2.M(1).
 */
package app.home;

import app.components.Components;
import app.detail.DetailComponents;
import app.widgets.ErrorViews;
import app.widgets.StatusViews;

import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w1.q_2;

public final class ModifierContentLambda implements Function2 {
    public final int index;
    public final q_2 modifier;

    public ModifierContentLambda(q_2 modifier, int changed, int index) {
        this.index = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        // The composer cast and the Integer check run once before the switch, so a wrong argument
        // type fails the same way for every index.
        n_2 composer = (n_2) o;
        ((Integer) o1).getClass();
        switch (index) {
            case 0:
                {
                    int updatedFlags = g1.h_2.M(1);
                    HomeComposables.Background(modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updatedFlags = g1.h_2.M(1);
                    DetailComponents.DetailPlaceholder(modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int updatedFlags = g1.h_2.M(1);
                    Components.LoadingIndicator(modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int updatedFlags = g1.h_2.M(1);
                    ErrorViews.ErrorView(modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            // Any index outside 0 to 3, including negative values, lands here and shows EmptyView.
            default:
                {
                    int updatedFlags = g1.h_2.M(1);
                    StatusViews.EmptyView(modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}

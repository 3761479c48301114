/*
 * Repeats a RatingsKt.ratingsContent call with stored arguments whenever it is invoked with a
 * composer.
 */
package app.ui4;

import com.sysalin.tv.domain.model.PrivaViaRatings;

import g1.Composer;
import g1.Updater;
import w1.Modifier2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures one ratingsContent call so it can be run again with a new composer.
 */
public final class RatingsContent implements Function2 {
    public final PrivaViaRatings ratings;
    public final Modifier2 modifier;
    public final int itemCount;
    public final List items;
    public final float iconSize;
    public final int changed;
    public final int defaultMask;

    public RatingsContent(PrivaViaRatings ratings, Modifier2 modifier, int itemCount, List items, float iconSize, int changed, int defaultMask) {
        this.ratings = ratings;
        this.modifier = modifier;
        this.itemCount = itemCount;
        this.items = items;
        this.iconSize = iconSize;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into the stored flags before updateChangedFlags; defaultMask is passed on
        // unchanged, and obj2 is not read.
        int flags = Updater.updateChangedFlags(this.changed | 1);
        RatingsKt.ratingsContent(this.ratings, this.modifier, this.itemCount, this.items, this.iconSize, composer, flags, this.defaultMask);
        return Unit.INSTANCE;
    }
}

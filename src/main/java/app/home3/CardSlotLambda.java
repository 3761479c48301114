/*
 * Stores a text, a shape, a color, a size and an enabled flag. On invoke it replays them into
 * SectionRenderer.renderCard with the g1.n_2 argument it receives.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardSlotLambda implements Function2 {
    public final String $text;
    public final h3.t0_2 $shape;
    public final long $color;
    public final float $width;
    public final float $height;
    public final boolean $enabled;

    /**
     * changed is accepted but not kept.
     */
    public CardSlotLambda(String text, h3.t0_2 shape, long color, float width, float height, boolean enabled, int changed) {
        this.$text = text;
        this.$shape = shape;
        this.$color = color;
        this.$width = width;
        this.$height = height;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // The incoming flags argument is unused; the constant 1 always goes through g1.h_2.M
        // instead.
        int changed = g1.h_2.M(1);
        SectionRenderer.renderCard(this.$text, this.$shape, this.$color, this.$width, this.$height, this.$enabled, composer, changed);
        return Unit.INSTANCE;
    }
}

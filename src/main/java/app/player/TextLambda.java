/*
 * Captures a fraction, a hint string, a modifier and a composable so the catalog text row can be
 * rerun as a function of a composer.
 */
package app.player;

import app.composable.ComposableLambda;
import app.modifier.Modifier2;
import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final float $fraction;
    public final String $hint;
    public final Modifier2 $modifier;
    public final ComposableLambda $textStyle;
    public final int $textSlot1;

    public TextLambda(float f, String str, Modifier2 modifier2, ComposableLambda composableLambda, int i, int i2) {
        this.$fraction = f;
        this.$hint = str;
        this.$modifier = modifier2;
        this.$textStyle = composableLambda;
        this.$textSlot1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Passes a fixed mask through updateChangedFlags and the stored last constructor int as
        // the final argument; the second invoke argument is unused.
        CatalogItemRow.TextRow(this.$fraction, this.$hint, this.$modifier, this.$textStyle, (Composer) obj, Updater.updateChangedFlags(3079), this.$textSlot1);
        return Unit.INSTANCE;
    }
}

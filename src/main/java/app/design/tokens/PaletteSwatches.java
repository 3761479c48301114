/*
 * Builds the swatch lists that each theme palette reads. One static block wraps every
 * BrushProvider color in ColorUtils, so each final list is assigned exactly once when the class
 * initializes.
 */
package app.design.tokens;

import java.util.List;

import graphics.BrushProvider;
import graphics.ColorUtils;
import kotlin.collections.CollectionsKt;

public abstract class PaletteSwatches {
    public static final List graphiteSwatches;
    public static final List goldSwatches;
    public static final List arcticBlueSwatches;
    public static final List jadeSwatches;
    public static final List roseGoldSwatches;

    static {
        ColorUtils swatch1 = new ColorUtils(BrushProvider.color(4287256320L));
        ColorUtils swatch2 = new ColorUtils(BrushProvider.color(4293437724L));
        ColorUtils swatch3 = new ColorUtils(BrushProvider.color(4294963624L));
        ColorUtils swatch4 = new ColorUtils(BrushProvider.color(4294956124L));
        // Gold is the only list with five entries; the others have three. Its second, fourth and
        // fifth entries carry the same colors as goldPalette's first, sixth and second arguments.
        goldSwatches = CollectionsKt.listOf(swatch1, swatch2, swatch3, swatch4, new ColorUtils(BrushProvider.color(4288307712L)));

        ColorUtils swatch5 = new ColorUtils(BrushProvider.color(4286312589L));
        List swatches = CollectionsKt.listOf(swatch5, new ColorUtils(BrushProvider.color(4280472444L)), new ColorUtils(BrushProvider.color(4278960026L)));

        jadeSwatches = swatches;
        // Rose gold orders its entries as its palette's second, first and sixth colors, while
        // jade, arctic blue and graphite order theirs as sixth, first and second.
        roseGoldSwatches = CollectionsKt.listOf(new ColorUtils(BrushProvider.color(4290206463L)), new ColorUtils(BrushProvider.color(4293685417L)), new ColorUtils(BrushProvider.color(4294947706L)));
        arcticBlueSwatches = CollectionsKt.listOf(new ColorUtils(BrushProvider.color(4283294719L)), new ColorUtils(BrushProvider.color(4281435637L)), new ColorUtils(BrushProvider.color(4283258344L)));
        graphiteSwatches = CollectionsKt.listOf(new ColorUtils(BrushProvider.color(4294178295L)), new ColorUtils(BrushProvider.color(4289376958L)), new ColorUtils(BrushProvider.color(4285035393L)));
    }
}

/*
 * Holds five ready-built ColorPalette constants, one per theme, and hands them out through static
 * getters. Each palette is assembled from BrushProvider colors, BaseColors text colors and the
 * matching PaletteSwatches list. Reading any palette field first triggers PaletteSwatches class
 * initialization, because every constructor call reads one of its lists. PaletteSwatches never
 * refers back to this class, so no initialization cycle arises.
 */
package app.design.tokens;

import graphics.BrushProvider;

public abstract class ColorPalettes {
    /**
     * Every palette passes its swatch list twice, as the fifth and seventh arguments, and repeats
     * colors within its eleven trailing brushes: the tenth, fourteenth and seventeenth arguments
     * share one value, and the twelfth and sixteenth share another. The first, second and sixth
     * colors reappear as entries of the same theme's swatch list. The other four palettes follow
     * the same pattern.
     */
    public static final ColorPalette goldPalette = new ColorPalette(BrushProvider.color(4293437724L), BrushProvider.color(4288307712L), BaseColors.foreground, BaseColors.secondaryForeground, PaletteSwatches.goldSwatches, BrushProvider.color(4294956124L), PaletteSwatches.goldSwatches, BrushProvider.color(4282199322L), BrushProvider.color(4279176715L), BrushProvider.color(4280097300L), BrushProvider.color(4280688918L), BrushProvider.color(4280360214L), BrushProvider.color(4281346589L), BrushProvider.color(4280097300L), BrushProvider.color(4280886040L), BrushProvider.color(4280360214L), BrushProvider.color(4280097300L), 278528);

    public static final ColorPalette jadePalette = new ColorPalette(BrushProvider.color(4280472444L), BrushProvider.color(4278960026L), BaseColors.foreground, BaseColors.foreground, PaletteSwatches.jadeSwatches, BrushProvider.color(4286312589L), PaletteSwatches.jadeSwatches, BrushProvider.color(4279581228L), BrushProvider.color(4278914829L), BrushProvider.color(4279508248L), BrushProvider.color(4279641373L), BrushProvider.color(4279706140L), BrushProvider.color(4280299816L), BrushProvider.color(4279508248L), BrushProvider.color(4279970338L), BrushProvider.color(4279706140L), BrushProvider.color(4279508248L), 278528);

    /**
     * Unlike gold and jade, rose gold, arctic blue and graphite pass 0L instead of a BaseColors
     * value as the fourth argument, and arctic blue does so for the third as well. The trailing
     * int also differs between themes.
     */
    public static final ColorPalette roseGoldPalette = new ColorPalette(BrushProvider.color(4293685417L), BrushProvider.color(4290206463L), BaseColors.foreground, 0L, PaletteSwatches.roseGoldSwatches, BrushProvider.color(4294947706L), PaletteSwatches.roseGoldSwatches, BrushProvider.color(4282654775L), BrushProvider.color(4279241743L), BrushProvider.color(4280227357L), BrushProvider.color(4280818212L), BrushProvider.color(4280555809L), BrushProvider.color(4281607215L), BrushProvider.color(4280227357L), BrushProvider.color(4281081384L), BrushProvider.color(4280555809L), BrushProvider.color(4280227357L), 278536);

    public static final ColorPalette arcticBluePalette = new ColorPalette(BrushProvider.color(4281435637L), BrushProvider.color(4283258344L), 0L, 0L, PaletteSwatches.arcticBlueSwatches, BrushProvider.color(4283294719L), PaletteSwatches.arcticBlueSwatches, BrushProvider.color(4279707716L), BrushProvider.color(4278914580L), BrushProvider.color(4279507492L), BrushProvider.color(4279639594L), BrushProvider.color(4279705388L), BrushProvider.color(4280298299L), BrushProvider.color(4279507492L), BrushProvider.color(4279969075L), BrushProvider.color(4279705388L), BrushProvider.color(4279507492L), 278540);

    public static final ColorPalette graphitePalette = new ColorPalette(BrushProvider.color(4289376958L), BrushProvider.color(4285035393L), BaseColors.foreground, 0L, PaletteSwatches.graphiteSwatches, BrushProvider.color(4294178295L), PaletteSwatches.graphiteSwatches, BrushProvider.color(4281349178L), BrushProvider.color(4278979855L), BrushProvider.color(4279703837L), BrushProvider.color(4280296490L), BrushProvider.color(4280033059L), BrushProvider.color(4280888885L), BrushProvider.color(4279703837L), BrushProvider.color(4280559662L), BrushProvider.color(4280033059L), BrushProvider.color(4279703837L), 278536);

    /**
     * Each getter returns the same static instance as its public field, so every caller of a theme
     * shares one object.
     */
    public static ColorPalette getArcticBluePalette() {
        return arcticBluePalette;
    }

    public static ColorPalette getGoldPalette() {
        return goldPalette;
    }

    public static ColorPalette getGraphitePalette() {
        return graphitePalette;
    }

    public static ColorPalette getJadePalette() {
        return jadePalette;
    }

    public static ColorPalette getRoseGoldPalette() {
        return roseGoldPalette;
    }
}

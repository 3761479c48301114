/*
 * Zero-argument action that moves subtitle text opacity one step from a percentage base. Variant 0
 * lowers it by 10 with a floor of 0, and any other variant raises it by 10 with a cap of 100. The
 * text colour from settings is kept and only its alpha is replaced. The result goes to callback as
 * an OnSetSubtitleTextColor.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import com.sysalin.tv.data.local.SubtitleStyleSettings;
import graphics.BrushProvider;
import graphics.ColorUtils;

public final class ScaleStepAction implements Function0 {
    public final int variant;
    public final int base;
    public final Function1 callback;
    public final SubtitleStyleSettings settings;

    public ScaleStepAction(int step, Function1 callback, SubtitleStyleSettings settings, int variant) {
        this.variant = variant;
        this.base = step;
        this.callback = callback;
        this.settings = settings;
    }

    @Override 
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: base 5 gives max(-5, 0) = 0, so alpha 0.0; base 60 gives alpha 0.5.
                float max = RangesKt.coerceAtLeast(this.base - 10, 0) / 100.0f;
                this.callback.invoke(new OnSetSubtitleTextColor(BrushProvider.toArgb(ColorUtils.withAlpha(BrushProvider.colorFromArgb(this.settings.textColor), max))));
                return Unit.INSTANCE;
            default:
                // Example: base 95 gives min(105, 100) = 100, so alpha 1.0.
                float min = RangesKt.coerceAtMost(this.base + 10, 100) / 100.0f;
                this.callback.invoke(new OnSetSubtitleTextColor(BrushProvider.toArgb(ColorUtils.withAlpha(BrushProvider.colorFromArgb(this.settings.textColor), min))));
                return Unit.INSTANCE;
        }
    }
}

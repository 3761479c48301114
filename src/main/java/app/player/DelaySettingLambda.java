/*
 * Wraps three no-argument actions that push a chosen packed color into subtitle styling. One sets
 * the outline color, one sets the text color while keeping its current alpha, and one stores the
 * color in a state holder and mirrors its opacity as a percentage.
 */
package app.player;

import app.graphics.BrushProvider;
import app.graphics.ColorUtils;
import app.runtime.MutableIntState;
import app.runtime.MutableState;
import com.sysalin.tv.data.local.SubtitleStyleSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class DelaySettingLambda implements Function0 {
    // selects which lambda body invoke() runs
    public final int classId;
    public final Object $this_invoke;
    public final Object $callback;
    public final long $content;

    /**
     * Always selects branch 2, with the color in $content and the two state holders in the shared
     * slots.
     */
    public DelaySettingLambda(long j, MutableState mutableState, MutableIntState mutableIntState) {
        this.classId = 2;
        this.$content = j;
        this.$this_invoke = mutableState;
        this.$callback = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                SubtitleStyleSettings subtitleStyleSettings = (SubtitleStyleSettings) this.$this_invoke;
                Function1 function1 = (Function1) this.$callback;
                // The enable event is sent before the color, so picking a color while the outline
                // is off also turns it on.
                if (!subtitleStyleSettings.outlineEnabled) {
                    function1.invoke(new SetSubtitleOutlineEnabledEvent(true));
                }
                function1.invoke(new SubtitleStyleEvent.SetOutlineColor(BrushProvider.toSolidColor(this.$content)));
                return Unit.INSTANCE;
            case 1:
                SubtitleStyleSettings subtitleStyleSettings2 = (SubtitleStyleSettings) this.$this_invoke;
                Function1 function12 = (Function1) this.$callback;
                // The new color inherits the current text color's alpha: with the text at 0.8
                // alpha, an opaque pick is sent at 0.8.
                float alpha = ColorUtils.alpha(BrushProvider.toFloat(subtitleStyleSettings2.textColor));
                function12.invoke(new OnSetSubtitleTextColor(BrushProvider.toSolidColor(ColorUtils.withAlpha(this.$content, alpha))));
                return Unit.INSTANCE;
            default:
                MutableState mutableState = (MutableState) this.$this_invoke;
                mutableState.setValue(new ColorUtils(this.$content));
                long j = this.$content;
                // Only a translucent color updates the percentage. Alpha 0.456 becomes round(45.6)
                // = 46, clamped to 0..100, while an opaque color leaves the stored percentage as
                // it was.
                if (ColorUtils.alpha(j) < 1.0f) {
                    ((MutableIntState) this.$callback).setIntValue(RangesKt.coerceIn(MathKt.roundToInt(ColorUtils.alpha(j) * 100.0f), 0, 100));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The branch id comes from the caller; branches 0 and 1 expect settings and an event callback
     * here.
     */
    public DelaySettingLambda(SubtitleStyleSettings subtitleStyleSettings, Function1 function1, long j, int i) {
        this.classId = i;
        this.$this_invoke = subtitleStyleSettings;
        this.$callback = function1;
        this.$content = j;
    }
}

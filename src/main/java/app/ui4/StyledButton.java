/*
 * Re-runs CardRenderers.ContentDialog with every argument captured at construction, so the
 * composer can call this dialog content again on its own. The incoming int is ignored.
 */
package app.ui4;

import app.graphics.BoxedColor;
import app.graphics.CardShape;
import app.lambda.ContentLambda;
import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StyledButton implements Function2 {
    public final Function0 $onClick;
    public final String $text;
    public final String $value;
    public final float $width;
    public final int $border;
    public final boolean $enabled;
    public final boolean $colors;
    public final CardShape $shape;
    public final BoxedColor $borderColor;
    public final float $paddingHorizontal;
    public final float $paddingEnd;
    public final float $paddingVertical;
    public final float $paddingTop;
    public final Function3 $leadingIcon;
    public final ContentLambda $trailingContent;
    public final int $changed;
    public final int $defaultsFlags;
    public final int $default;

    public StyledButton(Function0 onClick, String text, String value, float width, int border, boolean enabled, boolean colors,
            CardShape shape, BoxedColor borderColor, float paddingHorizontal, float paddingEnd, float paddingVertical, float paddingTop,
            Function3 leadingIcon, ContentLambda trailingContent, int changed, int defaultsFlags, int defaultMask) {
        this.$onClick = onClick;
        this.$text = text;
        this.$value = value;
        this.$width = width;
        this.$border = border;
        this.$enabled = enabled;
        this.$colors = colors;
        this.$shape = shape;
        this.$borderColor = borderColor;
        this.$paddingHorizontal = paddingHorizontal;
        this.$paddingEnd = paddingEnd;
        this.$paddingVertical = paddingVertical;
        this.$paddingTop = paddingTop;
        this.$leadingIcon = leadingIcon;
        this.$trailingContent = trailingContent;
        this.$changed = changed;
        this.$defaultsFlags = defaultsFlags;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Only the first mask gets bit 0 forced on before updateChangedFlags. The defaults mask is
        // updated exactly as stored, and the default-argument mask is passed through unchanged.
        int flags = Updater.updateChangedFlags($changed | 1);
        int flags1 = Updater.updateChangedFlags($defaultsFlags);
        // The arguments follow the constructor's parameter order, with the composer and the three
        // masks last. Reordering either list would hand values to the wrong parameters.
        CardRenderers.ContentDialog(this.$onClick, $text, this.$value, $width, $border, $enabled, this.$colors, $shape, $borderColor,
                $paddingHorizontal, $paddingEnd, $paddingVertical, $paddingTop, $leadingIcon, $trailingContent, composer, flags, flags1, $default);
        return Unit.INSTANCE;
    }
}

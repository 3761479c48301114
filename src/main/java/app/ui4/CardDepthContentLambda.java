/*
 * Captures the twenty arguments of one CardContent call so the call can be repeated. invoke casts
 * its first argument to the composer, checks that the second is an Integer, and hands every
 * captured value back in constructor order.
 */
package app.ui4;

import com.sysalin.tv.domain.model.CardDepthStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import coil3.request.ImageRequest;
import i2.a_2;
import l0.f_2;
import app.text.t0_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes CardContent with the captured arguments.
public final class CardDepthContentLambda implements Function2 {
    public final ImageRequest imageRequest;
    public final String title;
    public final boolean focused;
    public final a_2 cardImage;
    public final float width;
    public final float height;
    public final f_2 shape;
    public final CardDepthStyle depthStyle;
    public final String subtitle;
    public final t0_2 titleStyle;
    public final boolean showProgress;
    public final String badgeText;
    public final String subtitleText;
    public final String footerText;
    public final long accentColor;
    public final boolean watched;
    public final boolean playable;
    public final float progress;
    public final boolean hasBadge;
    public final Function0 onClick;

    /**
     * Every field is final and is set once here, so each invoke repeats exactly the same call.
     */
    public CardDepthContentLambda(
            ImageRequest imageRequest,
            String title,
            boolean focused,
            a_2 cardImage,
            float width,
            float height,
            f_2 shape,
            CardDepthStyle depthStyle,
            String subtitle,
            t0_2 titleStyle,
            boolean showProgress,
            String badgeText,
            String subtitleText,
            String footerText,
            long accentColor,
            boolean watched,
            boolean playable,
            float progress,
            boolean hasBadge,
            Function0 onClick,
            int bits
    ) {
        this.imageRequest = imageRequest;
        this.title = title;
        this.focused = focused;
        this.cardImage = cardImage;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.depthStyle = depthStyle;
        this.subtitle = subtitle;
        this.titleStyle = titleStyle;
        this.showProgress = showProgress;
        this.badgeText = badgeText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.accentColor = accentColor;
        this.watched = watched;
        this.playable = playable;
        this.progress = progress;
        this.hasBadge = hasBadge;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object a, Object b) {
        n_2 composer = (n_2) a;
        ((Integer) b).intValue();
        // The call is positional. width, height and progress are all floats, and title, subtitle,
        // badgeText, subtitleText and footerText are all strings, so swapping two fields of one
        // type still compiles but shows the wrong content. The last argument is the fixed 4097 on
        // every call.
        ContinueWatchingKt.CardContent(
                imageRequest, title, focused, cardImage, width, height,
                shape, depthStyle, subtitle, titleStyle, showProgress, badgeText, subtitleText,
                footerText, accentColor, watched, playable, progress, hasBadge, onClick,
                composer, h_2.M(4097)
        );
        // Unit satisfies the Function2 return type; all effects come from the call above.
        return Unit.INSTANCE;
    }
}

/*
 * Captures a cast member, its image state, the card width and height, and two click callbacks. On
 * invoke it renders them through EpisodeOptionsOverlay.castMemberCard, handing over the first
 * argument as a g1.n_2 and the result of g1.h_2.M(3457).
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CastMemberLambda implements Function2 {

    public final MetaCastMember castMember;

    public final w1.q_2 imageState;

    public final float width;

    public final float height;

    public final Function0 onClick;

    public final Function0 onLongClick;

    public CastMemberLambda(MetaCastMember castMember, w1.q_2 imageState, float width, float height, Function0 onClick, Function0 onLongClick, int changedBits) {
        this.castMember = castMember;
        this.imageState = imageState;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        // The second argument must be a non-null Integer, as checked on the line above, but its
        // value is ignored. The constant 3457 is used no matter what changedBits was.
        int changed = g1.h_2.M(3457);
        EpisodeOptionsOverlay.castMemberCard(castMember, imageState, this.width, height, onClick, onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}

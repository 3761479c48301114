/*
 * Draws text or a styled container when invoked with a Composer. The String constructor sets
 * classId 0 and renders the content through i2_2.b with the stored style and colour. The modifier
 * constructor sets classId 1 and renders SharedHelpers.StyledContainer.
 */
package app.ui4;

import g1.Composer;
import g1.ComposerImpl;
import g1.h_2;
import app.text.t0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;
import app.ui.theme2.i2_2;

public final class TitleLambda implements Function2 {
    public final int classId;
    /**
     * A String for classId 0 and a q_2 modifier for classId 1; each constructor pairs its type
     * with its id, so the casts in invoke hold.
     */
    public final Object content;
    public final q_2 modifier;
    public final long color;
    public final int changedBits;
    public final t0_2 style;

    public TitleLambda(String str, q_2 modifier, long j, int i, t0_2 textStyle) {
        this.classId = 0;
        this.content = str;
        this.modifier = modifier;
        this.color = j;
        this.changedBits = i;
        this.style = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                // Case 0 unboxes obj2, so it must be a non-null Integer.
                int intValue = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // draw only when this group must run, otherwise skip it
                if (composerImpl.U(intValue & 1, (intValue & 3) != 2)) {
                    // changedBits goes in as a plain argument in the tenth position, not through
                    // h_2.M as in the other branch.
                    i2_2.b((String) this.content, this.modifier, this.color, 0L, null, null, 0L, null, 0L, this.changedBits, false, 1, 0, null, this.style, composer, 0, 3456, 50680);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                SharedHelpers.StyledContainer(this.modifier, this.style, this.color, (q_2) this.content, composer, h_2.M(this.changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public TitleLambda(q_2 modifier, t0_2 textStyle, long j, q_2 modifier2, int i) {
        this.classId = 1;
        this.modifier = modifier;
        this.style = textStyle;
        this.color = j;
        this.content = modifier2;
        this.changedBits = i;
    }
}

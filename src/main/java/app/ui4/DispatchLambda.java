/*
 * Draws one of four composables when invoked with a Composer, with classId choosing the target.
 * Ids 0, 1 and 2 render selection, focus or highlight overlays from a modifier; any other id, such
 * as the 3 set by the list constructor, renders PlayerDefaults.OptionList.
 */
package app.ui4;

import java.util.List;

import app.ui3.PlayerDefaults;
import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class DispatchLambda implements Function2 {
    public final int classId;
    /**
     * Holds a List for the default branch or a q_2 modifier for ids 0 to 2; each branch casts it,
     * so giving the modifier constructor an id outside 0 to 2 throws ClassCastException on invoke.
     */
    public final Object seed;
    public final int seedColor;
    public final boolean count;
    public final long enabled;

    public DispatchLambda(List list, int seedColor, boolean count, long enabled, int changed) {
        this.classId = 3;
        this.seed = list;
        this.seedColor = seedColor;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                q_2 modifier = (q_2) this.seed;
                Composer composer = (Composer) obj;
                int changed = h_2.M(7);
                // The overlay branches pass h_2.M(7) and put seedColor last, after the flags,
                // while the list branch passes h_2.M(1) with seedColor second.
                CardRenderers.renderSelectionOverlay(modifier, this.enabled, this.count, composer, changed, this.seedColor);
                return Unit.INSTANCE;
            }
            case 1: {
                q_2 modifier = (q_2) this.seed;
                Composer composer = (Composer) obj;
                int changed = h_2.M(7);
                CardRenderers.renderFocusOverlay(modifier, this.enabled, this.count, composer, changed, this.seedColor);
                return Unit.INSTANCE;
            }
            case 2: {
                q_2 modifier = (q_2) this.seed;
                Composer composer = (Composer) obj;
                int changed = h_2.M(7);
                CardRenderers.renderHighlightOverlay(modifier, this.enabled, this.count, composer, changed, this.seedColor);
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) this.seed;
                Composer composer = (Composer) obj;
                int changed = h_2.M(1);
                PlayerDefaults.OptionList(list, this.seedColor, this.count, this.enabled, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    public DispatchLambda(q_2 tint, long maxLines, boolean seedColor, int firstRequester, int secondRequester, int classId) {
        this.classId = classId;
        this.seed = tint;
        this.enabled = maxLines;
        this.count = seedColor;
        // The int stored as seedColor comes from the fifth parameter, and the boolean parameter
        // named seedColor becomes the field count.
        this.seedColor = secondRequester;
    }
}

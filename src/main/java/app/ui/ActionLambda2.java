/*
 * Stores the arguments of one composable call and repeats that call when invoked, with kind
 * choosing the target: 0 calls SettingsComponentsKt.SettingsInfoCard, 1
 * AppHelpers.RenderNodeContent and 2 MarkdownTextKt.MarkdownText. Each constructor fixes kind and
 * fills the six shared slots in its own order, so invoke must cast each slot back to the type that
 * constructor stored. The first invoke argument is cast to g1.n_2 and passed along.
 */
package app.ui;

import app.livetv.util.AppHelpers;
import app.markdown.MarkdownTextKt;
import app.markdown.node.MarkdownNode;
import com.mikepenz.markdown.model.MarkdownTypography;
import com.mikepenz.markdown.model.MarkdownColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Restart lambda shared by three composables; {@code kind} selects which one is called again.
 */
public final class ActionLambda2 implements kotlin.jvm.functions.Function2 {
    public final Object target;
    public final String label;
    public final int flags;
    public final Object value;
    public final Object source;
    public final int extraFlags;

    public ActionLambda2(w1.q_2 p1, String p2, String p3, q1.s_2 p4, int p5, int p6) {
     kind =0;
        target = p1;
        label = p2;
        value =p3;
        source = p4;
        flags = p5;
        extraFlags = p6;
    }

    /**
     * Kind 1 keeps the node in target and the h3.t0_2 value in value, the opposite slots from kind
     * 0's modifier and code string.
     */
    public ActionLambda2(String p1, MarkdownNode p2, h3.t0_2 p3, Function4 p4, int p5, int p6) {
        label = p1;
        target = p2;
        value =p3;
        source = p4;
        flags = p5;
        extraFlags = p6;
        kind=1;
    }

    /**
     * Kind 2 stores p3 in flags as a plain MarkdownText argument, so its change bits live in
     * extraFlags instead.
     */
    public ActionLambda2(MarkdownNode p1, String p2, int p3, MarkdownColors p4, MarkdownTypography p5, int p6) {
        label = p2;
        target = p1;
        value =p4;
        source = p5;
        flags = p3;
        extraFlags = p6;
        kind=2;
    }
    public final int kind;
    @Override
    public final Object invoke(Object p12, Object p2) {
        switch (kind) {
            case 0:
                int changed = g1.h_2.M(flags | 1);
                w1.q_2 modifier = (w1.q_2) target;
                String code = (String) value;
                SettingsComponentsKt.SettingsInfoCard(modifier, label, code, (q1.s_2) source, (g1.n_2) p12, changed, extraFlags);
                return Unit.INSTANCE;

            case 1:
                changed = g1.h_2.M(flags | 1);
                MarkdownNode value2 = (MarkdownNode) target;
                h3.t0_2 m3 =  (h3.t0_2) value;
                Function4 content = (Function4) source;
                AppHelpers.RenderNodeContent(label, value2, m3, content, (g1.n_2) p12, changed, extraFlags);
                return Unit.INSTANCE;
            default:
                // Uses extraFlags because flags is a call argument for this kind; for example
                // extraFlags 6 is ORed to 7 before g1.h_2.M.
                changed = g1.h_2.M(extraFlags | 1);
                MarkdownTextKt.MarkdownText((MarkdownNode) target, label,  flags, (MarkdownColors) value, (MarkdownTypography) source, (g1.n_2) p12, changed);
                return Unit.INSTANCE;
        }
    }

}

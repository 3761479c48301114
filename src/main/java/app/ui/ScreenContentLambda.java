/*
 * One Function2 class serves three composables, picked by the constructor that built it. Variant 0
 * calls ThemeEditorUi.SettingsContentBox, variant 1 calls
 * ContinueWatchingSection.VerificationStatusDisplay and variant 2 calls
 * SettingsContentWrapperKt.SettingsContentWrapper. The untyped content and extra fields hold a
 * different pair of types in each variant and invoke casts them back. A variant must therefore
 * only ever meet the fields its own constructor stored.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable is rendered; also decides how the fields below are read.
    public final int variant;
    public final int first;
    public final int second;
    public final boolean flag;
    public final Object content;
    public final Object extra;

    /**
     * In variant 0, first and second are plain values handed straight on. changed is dropped and
     * the call gets M(1).
     */
    public ScreenContentLambda(int first, int second, boolean flag, Function0 content, w1.q_2 extra, int changed) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.content = content;
        this.extra = extra;
    }

    /**
     * In variant 1, content holds the status and extra holds the focus requester.
     */
    public ScreenContentLambda(VerificationStatus content, b2.z_2 extra, boolean flag, int first, int second) {
        this.variant = 1;
        this.content = content;
        this.extra = extra;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * In variant 2, extra holds the modifier and content holds the body. This reverses variant 0,
     * where content holds the callback and extra the modifier.
     */
    public ScreenContentLambda(w1.q_2 extra, boolean flag, q1.s_2 content, int first, int second) {
        this.variant = 2;
        this.extra = extra;
        this.flag = flag;
        this.content = content;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final g1.n_2 composer = (g1.n_2)o;
        switch (this.variant) {
            case 0: {
                final Function0 onClick = (Function0)this.content;
                final w1.q_2 modifier = (w1.q_2)this.extra;
                ThemeEditorUi.SettingsContentBox(this.first, this.second, this.flag, onClick, modifier, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }
            case 1: {
                final VerificationStatus status = (VerificationStatus)this.content;
                final b2.z_2 focusRequester = (b2.z_2)this.extra;
                // first carries the changed flags, second the default mask
                ContinueWatchingSection.VerificationStatusDisplay(status, focusRequester, this.flag, composer, g1.h_2.M(this.first | 1), this.second);
                return Unit.INSTANCE;
            }
            default: {
                final w1.q_2 modifier = (w1.q_2)this.extra;
                final q1.s_2 body = (q1.s_2)this.content;
                // Variant 2 uses the same flag scheme as variant 1: first, with its lowest bit set
                // (for example 4 becomes 5), goes through M, and second passes on unchanged.
                SettingsContentWrapperKt.SettingsContentWrapper(modifier, this.flag, body, composer, g1.h_2.M(this.first | 1), this.second);
                return Unit.INSTANCE;
            }
        }
    }
}

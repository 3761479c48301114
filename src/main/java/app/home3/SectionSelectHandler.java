/*
 * Callback taking an index that calls i on the scroller with it, then sets sectionState to a
 * section key: upcoming_section for kind 0 and continue_watching for any other kind.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionSelectHandler implements Function1 {
    public final int kind;
    public final g1.p1_2 scroller;
    public final g1.i1_2 sectionState;

    public SectionSelectHandler(int kind, g1.i1_2 sectionState, g1.p1_2 scroller) {
        this.kind = kind;
        this.scroller = scroller;
        this.sectionState = sectionState;
    }

    @Override
    public final Object invoke(Object p1) {
        int num;
        // The argument must be an Integer; any other type fails the cast before the scroller is
        // touched.
        num = (Integer) p1;
        switch (kind) {
            case 0: {
                this.scroller.i(num);
                this.sectionState.setValue("upcoming_section");
                return Unit.INSTANCE;
            }
            default: {
                this.scroller.i(num);
                this.sectionState.setValue("continue_watching");
                return Unit.INSTANCE;
            }
        }
    }
}

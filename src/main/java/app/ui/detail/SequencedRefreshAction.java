/*
 * Runs three steps in fixed order on each call: the first callback, then setting first to true,
 * then EpisodeUtils.runSequence with the second callback and the remaining twelve holders in
 * constructor order.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequencedRefreshAction implements Function0 {
    public final Function0 elementAt;
    public final g1.i1_2 first;
    public final g1.p1_2 fourth;
    public final g1.i1_2 fifth;
    public final g1.p1_2 second;
    public final Function0 third;
    public final g1.i1_2 sixth;
    public final g1.i1_2 seventh;
    public final g1.i1_2 eighth;
    public final g1.i1_2 ninth;
    public final g1.i1_2 tenth;
    public final g1.i1_2 eleventh;
    public final g1.p1_2 twelfth;
    public final g1.p1_2 thirteenth;
    public final g1.i1_2 fourteenth;

    /**
     * The second Function0 is stored in third and is the one handed to runSequence; the field
     * named second is a state holder.
     */
    public SequencedRefreshAction(Function0 function0, g1.i1_2 first, Function0 function02, g1.p1_2 second, g1.p1_2 fourth, g1.i1_2 fifth, g1.i1_2 sixth, g1.i1_2 seventh, g1.i1_2 eighth, g1.i1_2 ninth, g1.i1_2 tenth, g1.i1_2 eleventh, g1.p1_2 twelfth, g1.p1_2 thirteenth, g1.i1_2 fourteenth) {
        this.elementAt = function0;
        this.first = first;
        this.third = function02;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
        this.fourteenth = fourteenth;
    }

    @Override
    public final Object invoke() {
        this.elementAt.invoke();
        // The flag is set before runSequence runs, so anything it reads from first already sees
        // true; the elementAt callback runs earlier still.
        this.first.setValue(Boolean.TRUE);
        EpisodeUtils.runSequence(this.third, this.second, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.ninth, this.tenth, this.eleventh, this.twelfth, this.thirteenth, this.fourteenth);
        return Unit.INSTANCE;
    }
}

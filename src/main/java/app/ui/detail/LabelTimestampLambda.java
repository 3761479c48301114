/*
 * Replays StateToggler.labelTimestamp with a stored name, timestamp, label and duration, adding
 * the first argument and the value of g1.h_2.M(1) when invoked.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelTimestampLambda implements Function2 {

    public final String name;

    public final long timestamp;

    public final String label;

    public final long duration;

    public LabelTimestampLambda(String name, long timestamp, String label, long duration, int changedBits) {
        this.name = name;
        this.timestamp = timestamp;
        this.label = label;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        int changed = g1.h_2.M(1);
        // name and label are both Strings, and timestamp and duration are both longs, so only
        // their position keeps each pair apart.
        StateToggler.labelTimestamp(this.name, timestamp, this.label, duration, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * A two-argument function whose behaviour is chosen by kind. Kind 0 treats its arguments as a
 * composer and a flags integer, and either calls body with the stored RecordingSchedule or tells
 * the composer to skip. Every other kind treats its arguments as a scope and a list index: it
 * looks up that element in the stored list, calls body with the scope and the element, and returns
 * the body's h0.e_2 rebuilt from its long field.
 */
package app.compose;

public final class ComposableLambda implements kotlin.jvm.functions.Function2 {

    /** Read based on the implementation kind. */
    public final kotlin.Function body;
    /** read based on the implementation kind. */
    public final Object argument;

    /**
     * Only 0 selects the composer path; 1, 2 and any other value, negatives included, run
     * identical list-lookup steps.
     */
    public final int kind;

    public ComposableLambda(final kotlin.Function body, final Object argument, final int kind) {
        this.kind = kind;
        this.body = body;
        this.argument = argument;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer2OrEmitter, java.lang.Object idxOrEmittable) {
        switch (kind) {
            case 0: {
                g1.n_2 composer2 = (g1.n_2) composer2OrEmitter;
                // Keeps only the low two bits, and z is false exactly when they equal 2: for
                // example 6 & 3 = 2 gives false, while 7 & 3 = 3 gives true.
                int num = ((java.lang.Number) idxOrEmittable).intValue() & 3;
                g1.k0_2 endRestartGroup = (g1.k0_2) composer2;
                boolean z = num != 2;
                // U receives bit 0 of the same integer together with z. The body runs only when U
                // returns true; otherwise X is called on the composer instead.
                boolean ewg = endRestartGroup.U((((java.lang.Number) idxOrEmittable).intValue() & 1), z);
                if (ewg) {
                    final kotlin.jvm.functions.Function3<app.recording.RecordingSchedule, g1.n_2, java.lang.Integer, kotlin.Unit> function32 = (kotlin.jvm.functions.Function3<app.recording.RecordingSchedule, g1.n_2, java.lang.Integer, kotlin.Unit>)
                            body;
                    app.recording.RecordingSchedule argNi =
                            (app.recording.RecordingSchedule) argument;
                    // The stored argument must be a RecordingSchedule, or the cast fails; 6 is
                    // always passed as the third argument.
                    function32.invoke(argNi, composer2, 6);
                } else {
                    ((g1.k0_2) composer2).X();
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                h0.y_2 h = (h0.y_2) composer2OrEmitter;
                int it = ((java.lang.Number) idxOrEmittable).intValue();
                final kotlin.jvm.functions.Function2 function22 = (kotlin.jvm.functions.Function2) body;
                java.util.List items = (java.util.List) argument;
                // The index comes straight from the second argument, so a value outside 0 to
                // size-1 makes List.get throw IndexOutOfBoundsException.
                java.lang.Object itemInMatchusingIndex = items.get(it);
                // body must return an h0.e_2; only its long field a is kept, and it is wrapped in
                // a new h0.e_2 for the caller.
                long invoke = ((h0.e_2)
                        function22.invoke(h, itemInMatchusingIndex)).a;
                return new h0.e_2(invoke);
            }
            // Same steps as case 1.
            case 2: {
                h0.y_2 h = (h0.y_2) composer2OrEmitter;
                int it = ((java.lang.Number) idxOrEmittable).intValue();
                final kotlin.jvm.functions.Function2 function22 = (kotlin.jvm.functions.Function2) body;
                java.util.List items = (java.util.List) argument;
                java.lang.Object a = items.get(it);
                long invoke = ((h0.e_2)
                        function22.invoke(h, a)).a;
                return new h0.e_2(invoke);
            }
            // Same steps as cases 1 and 2.
            default: {
                h0.y_2 h = (h0.y_2) composer2OrEmitter;
                int it = ((java.lang.Number) idxOrEmittable).intValue();
                final kotlin.jvm.functions.Function2 function22 = (kotlin.jvm.functions.Function2) body;
                java.util.List items = (java.util.List) argument;
                java.lang.Object itemInMatchusingIndex = items.get(it);
                long invoke = ((h0.e_2)
                        function22.invoke(h, itemInMatchusingIndex)).a;
                return new h0.e_2(invoke);
            }
        }
    }
}

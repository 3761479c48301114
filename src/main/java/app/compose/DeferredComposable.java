/*
 * A two-argument function that, given a composer, forwards the stored clock, state and function
 * plus an adjusted changed value to one of two renderers, picked by kind.
 */
package app.compose;

public final class DeferredComposable implements kotlin.jvm.functions.Function2 {

    public final h3.t0_2 state;

    public final int kind;

    public final long clock;

    public final kotlin.jvm.functions.Function2 clock_;
    public final int changed;

    /**
     * The last parameter, flags, is stored as kind.
     */
    public DeferredComposable(final long clock, final h3.t0_2 state, final kotlin.jvm.functions.Function2 clock_, final int changed, final int flags) {
        this.kind = flags;
        this.clock = clock;
        this.state = state;
        this.clock_ = clock_;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        // The second argument must be an Integer but its value is ignored. The stored changed
        // value, with bit 0 forced on, goes through g1.h_2.M, so 4 becomes 5 and 5 stays 5 before
        // M.
        int changed = g1.h_2.M(this.changed | 1);
        switch(kind) {
            case 0: {
                io.sentry.config.a_2.f(clock, state, clock_, composer, changed);
                break;
            }
            // Any kind other than 0 goes to CacheEntry2.renderStyledContent.
            default: {
                app.compose.CacheEntry2.renderStyledContent(clock, state, clock_, composer, changed);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

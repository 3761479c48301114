/*
 * Implements a no-argument callback whose behaviour depends on kind. Kinds 0 and 1 step an integer
 * down or up by one, pass the new value and a direction to a stored two-argument function, and ask
 * a stored requester for focus once a bound is reached. Any other kind forwards a stream id, a
 * header list and a flag to the HTTP/2 connection's pushHeadersLater call. The first constructor
 * serves the stepping kinds, and the second always sets kind 2.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.internal.http2.Http2Connection;
import retry.FocusRequester2;

public final class AmpStepTask implements Function0 {
    /**
     * Selects the branch in invoke. The second constructor always stores 2, which reaches the
     * default branch.
     */
    public final int kind;
    public final int value;
    /**
     * When true, reaching the bound reverses the reported direction and triggers the focus
     * request.
     */
    public final boolean one;
    public final Object thisRef;
    public final Object argument;

    public AmpStepTask(int value, boolean one, Function2 function2, FocusRequester2 requester, int kind) {
        this.kind = kind;
        this.value = value;
        this.one = one;
        this.thisRef = function2;
        this.argument = requester;
    }

    public AmpStepTask(Http2Connection http2Connection, int i, List list, boolean z2) {
        this.kind = 2;
        this.thisRef = http2Connection;
        this.value = i;
        this.argument = list;
        this.one = z2;
    }

    @Override
    public final Object invoke() {
        int value = this.value;
        switch (this.kind) {
            case 0: {
                Function2 function = (Function2)this.thisRef;
                FocusRequester2 requester = (FocusRequester2)this.argument;
                // The decrement happens before the test. With value 1 and one true, value becomes
                // 0, so the direction is INC and focus is requested. With value 5 it becomes 4 and
                // the direction stays DEC.
                AmpDirection direction = --value <= 0 && this.one ? AmpDirection.INC : AmpDirection.DEC;
                function.invoke(value, direction);
                // Tests the already decremented local value, so this matches the condition that
                // chose the direction.
                if (value <= 0 && this.one) {
                    try {
                        requester.requestFocus();
                    } catch (Throwable unused) {
                        // the focus request is best effort
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 function = (Function2)this.thisRef;
                FocusRequester2 requester = (FocusRequester2)this.argument;
                // The upper bound is 10. With one true, value 9 becomes 10 and the direction is
                // DEC. Value 3 becomes 4 and the direction stays INC.
                AmpDirection direction = ++value >= 10 && this.one ? AmpDirection.DEC : AmpDirection.INC;
                function.invoke(value, direction);
                if (value >= 10 && this.one) {
                    try {
                        requester.requestFocus();
                    } catch (Throwable unused) {
                        // the focus request is best effort
                    }
                }
                return Unit.INSTANCE;
            }
            // This branch reads the field value rather than the local copy; the two are equal here
            // because only the stepping branches change the local.
            default:
                ((Http2Connection)this.thisRef).pushHeadersLater$okhttp(this.value, (List)this.argument, this.one);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Callback that cancels the held OkHttp call when invoked, so a failure or completion signal can
 * abort the request.
 */
package app.alignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

public final class CallCancelOnError implements Function1 {
    public final int mode;
    public final Call call;

    public CallCancelOnError(Call call, int i) {
        this.mode = i;
        this.call = call;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is ignored. Whatever mode holds, the call is cancelled and Unit is
        // returned.
        switch (this.mode) {
            case 0:
                this.call.cancel();
                return Unit.INSTANCE;
            case 1:
                this.call.cancel();
                return Unit.INSTANCE;
            default:
                this.call.cancel();
                return Unit.INSTANCE;
        }
    }
}

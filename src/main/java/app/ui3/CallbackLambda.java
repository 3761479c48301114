/*
 * Binds a one-argument callback to a ChannelGroup, giving a no-argument function that passes that
 * group to the callback and returns Unit.
 */
package app.ui3;

import app.livetv2.ChannelGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackLambda implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final ChannelGroup group;

    public CallbackLambda(Function1 callback, ChannelGroup group, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.group = group;
    }

    @Override
    public final Object invoke() {
        // The three branches are identical, so variant 0, 1 or any other value leads to exactly
        // one callback call with the stored group.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.group);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.group);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.group);
                return Unit.INSTANCE;
        }
    }
}

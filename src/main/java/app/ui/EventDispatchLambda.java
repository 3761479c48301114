/*
 * Turns a one-argument callback into a settings event. invoke casts its argument to the type the
 * stored kind expects, wraps it in the matching event object, hands that to the shared
 * SettingsEventHandler, and returns Unit.
 */
package app.ui;

import com.sysalin.tv.domain.model.MemberTier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventDispatchLambda implements Function1 {
    public final SettingsEventHandler dispatcher;
    public final int kind;

    public EventDispatchLambda(SettingsEventHandler dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    public final Object invoke(Object obj) {
        // Kind 0 takes a MemberTier and kind 2 takes an Integer; kinds 1, 3 and 4, and every other
        // value, take a Boolean.
        switch (this.kind) {
            case 0: {
                MemberTier tier = (MemberTier) obj;
                this.dispatcher.dispatch(new SelectMemberTier(tier));
                return Unit.INSTANCE;
            }
            case 1: {
                // Unboxing a null Boolean or Integer throws NullPointerException before anything
                // is dispatched.
                boolean enabled = (Boolean) obj;
                this.dispatcher.dispatch(new ToggleSyncCodeFeatures(enabled));
                return Unit.INSTANCE;
            }
            case 2: {
                int value = (Integer) obj;
                this.dispatcher.dispatch(new ActionContinuation(value));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean enabled = (Boolean) obj;
                this.dispatcher.dispatch(new AccountTabToggle(enabled));
                return Unit.INSTANCE;
            }
            case 4: {
                boolean enabled = (Boolean) obj;
                this.dispatcher.dispatch(new BufferLogsToggle(enabled));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 to 4, negative ones included, lands here and sends
            // ToggleAction.
            default: {
                boolean enabled = (Boolean) obj;
                this.dispatcher.dispatch(new ToggleAction(enabled));
                return Unit.INSTANCE;
            }
        }
    }
}

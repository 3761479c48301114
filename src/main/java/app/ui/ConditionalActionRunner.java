/*
 * Runs one of three deferred actions chosen by mode, each using target and condition. Mode 0
 * queues a LocalCacheClearJob on a DebridSettingsViewModel, and mode 1 drives an l5.n0_2 navigator
 * using the "home" route. Any other mode returns a Boolean test instead of Unit.INSTANCE.
 */
package app.ui;

import app.navigation.NavArgsConfigurer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalActionRunner implements Function0 {
    public final int mode;
    public final Object target;
    public final boolean condition;

    /**
     * This convenience form always selects mode 0, so target must be the validator.
     */
    public ConditionalActionRunner(DebridSettingsViewModel validator, boolean condition) {
        mode = 0;
        this.target = validator;
        this.condition = condition;
    }

    @Override public final Object invoke() {
        switch (mode) {
            default: {
                    h0.c0_2 channel = (h0.c0_2) target;
                    // Yields true when condition is false, and otherwise only when channel.d.b.h()
                    // is above zero.
                    return (!condition || channel.d.b.h() > 0) ? true : false;
                }
            case 1: {
                    l5.y_2 navigator = (l5.n0_2) target;
                    if (condition) {
                        if (!l5.y_2.r(navigator, "home", false)) {
                            navigator.n("home", new NavArgsConfigurer(1));
                        }
                    } else {
                        navigator.q();
                    }
                    return Unit.INSTANCE;
                }
            case 0: {
                    DebridSettingsViewModel validator = (DebridSettingsViewModel) target;
                    validator.getClass();
                    // condition true gives tag 0, and false gives tag 2.
                    int caseTag = (!condition) ? 2 : 0;
                    validator.submit(new LocalCacheClearJob(validator, caseTag, null, 0));
                    return Unit.INSTANCE;
                }
        }
    }

    public ConditionalActionRunner(boolean condition, Object target, int mode) {
        this.mode = mode;
        this.condition = condition;
        this.target = target;
    }
}

/*
 * Adapts a Function0 to Runnable so it can be handed to thread or executor APIs, running it either
 * through a helper or directly, depending on kind.
 */
package com.elvarex.cloudstream3.utils;

import kotlin.jvm.functions.Function0;

public final class CoroutineRunnable implements Runnable {
    public final Function0 action;
    public final int kind;

    public CoroutineRunnable(int i, Function0 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final void run() {
        // Only kind 0 routes through Coroutines_androidKt.a; kinds 1, 2 and any other value call
        // the action inline and discard its result.
        switch (this.kind) {
            case 0:
                Coroutines_androidKt.a(this.action);
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}

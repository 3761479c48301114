/*
 * Defines a CancellationException whose fillInStackTrace skips stack capture. Instead it installs
 * a preset array chosen by kind: 0 uses the shared empty array, 1 uses x_2.a, and any other value
 * uses t2.b_2.a.
 */
package app.text.codec;

import java.util.concurrent.CancellationException;

import q1.x_2;

public abstract class StackTraceCancellation extends CancellationException {
    public final int kind;

    public StackTraceCancellation(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    /**
     * The Throwable constructor calls this method before kind is assigned, so that first call sees
     * kind 0. It never calls super.fillInStackTrace, so no stack is captured.
     */
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            case 0:
                setStackTrace(AnnotatedTextClip.EMPTY_STACK_TRACE);
                return this;
            case 1:
                setStackTrace(x_2.a);
                return this;
            default:
                setStackTrace(t2.b_2.a);
                return this;
        }
    }
}

/*
 * Defers a call on a stored LoadResponse until invoke, choosing between two Companion helpers by
 * an integer kind fixed at construction.
 */
package com.elvarex.cloudstream3;

import kotlin.jvm.functions.Function0;

public final class LoadResponseThunk implements Function0 {
    public final int kind;
    public final LoadResponse response;

    public LoadResponseThunk(LoadResponse loadResponse, int i) {
        this.kind = i;
        this.response = loadResponse;
    }

    @Override
    public final Object invoke() {
        // Kind 0 picks b; every other kind, negatives included, picks c.
        switch (this.kind) {
            case 0:
                return LoadResponse.Companion.b(this.response);
            default:
                return LoadResponse.Companion.c(this.response);
        }
    }
}

/*
 * Defers one of eight static NiceResponse helpers on a captured response until invoke, selected by
 * the kind number fixed at construction.
 */
package com.elvarex.nicehttp;

import kotlin.jvm.functions.Function0;

public final class NiceResponseThunk implements Function0 {
    public final NiceResponse response;
    public final int kind;

    public NiceResponseThunk(NiceResponse niceResponse, int i) {
        this.kind = i;
        this.response = niceResponse;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 6 map to g, d, h, b, e, c and f in that order, not alphabetically; every
        // other value falls through to a, so renumbering a case silently changes which helper
        // runs.
        switch (this.kind) {
            case 0:
                return NiceResponse.g(this.response);
            case 1:
                return NiceResponse.d(this.response);
            case 2:
                return NiceResponse.h(this.response);
            case 3:
                return NiceResponse.b(this.response);
            case 4:
                return NiceResponse.e(this.response);
            case 5:
                return NiceResponse.c(this.response);
            case 6:
                return NiceResponse.f(this.response);
            default:
                return NiceResponse.a(this.response);
        }
    }
}

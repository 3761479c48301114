/*
 * Holds a string and, when invoked, hands it to one of two static helpers chosen by the kind given
 * at construction.
 */
package com.elvarex.cloudstream3.extractors.helper;

import g1.h_2;

import kotlin.jvm.functions.Function0;

public final class HelperFunctionThunk implements Function0 {
    public final int kind;
    public final String text;

    public HelperFunctionThunk(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches GogoHelper; kind 1 and all other values run the same h_2.s call.
        switch (this.kind) {
            case 0:
                return GogoHelper.a(this.text);
            case 1:
                return h_2.s(this.text);
            default:
                return h_2.s(this.text);
        }
    }
}

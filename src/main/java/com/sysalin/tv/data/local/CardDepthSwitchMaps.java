/*
 * Holds a lookup table that turns each CardDepthSurface into a fixed case number from 1 to 5.
 * Switch code on that enum can then index the table by ordinal and stays correct if the enum
 * constants are reordered.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.domain.model.CardDepthSurface;

public abstract class CardDepthSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$CardDepthSurface;

    static {
        int[] iArr = new int[CardDepthSurface.values().length];
        // Each entry sits in its own try, so a constant missing from the enum at run time leaves
        // its slot at 0 instead of stopping class initialization.
        try {
            iArr[CardDepthSurface.POSTERS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CardDepthSurface.CONTINUE_WATCHING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CardDepthSurface.EPISODE_CARDS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CardDepthSurface.CAST.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[CardDepthSurface.TRAILERS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$CardDepthSurface = iArr;
    }
}

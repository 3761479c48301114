/*
 * Builds three lookup tables, for DebridStreamFeatureFilter, DebridStreamCodecFilter and
 * DebridStreamSortMode, each mapping a constant's ordinal to a stable case number starting at 1.
 * Switch code can branch on these numbers, and a constant without an entry keeps 0.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.domain.model.DebridStreamCodecFilter;
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter;
import com.sysalin.tv.domain.model.DebridStreamSortMode;

public abstract class DebridEnumSwitchMaps {
    /**
     * Indexed by ordinal: ANY gives 1, EXCLUDE 2 and ONLY 3.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamFeatureFilter;
    /**
     * Codec table: ANY gives 1, H264 2, HEVC 3 and AV1 4.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamCodecFilter;
    /**
     * Sort table: DEFAULT gives 1, QUALITY_DESC 2, SIZE_DESC 3 and SIZE_ASC 4.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortMode;

    static {
        // The array length follows the enum's current size, so a constant with no assignment below
        // gets a slot that stays 0.
        int[] iArr = new int[DebridStreamFeatureFilter.values().length];
        // Every assignment has its own catch, so a constant missing at run time leaves only its
        // own slot at 0, while the rest of this table and the other two tables still fill.
        try {
            iArr[DebridStreamFeatureFilter.ANY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DebridStreamFeatureFilter.EXCLUDE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[DebridStreamFeatureFilter.ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamFeatureFilter = iArr;
        int[] iArr2 = new int[DebridStreamCodecFilter.values().length];
        try {
            iArr2[DebridStreamCodecFilter.ANY.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[DebridStreamCodecFilter.H264.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[DebridStreamCodecFilter.HEVC.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[DebridStreamCodecFilter.AV1.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamCodecFilter = iArr2;
        int[] iArr3 = new int[DebridStreamSortMode.values().length];
        try {
            iArr3[DebridStreamSortMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr3[DebridStreamSortMode.QUALITY_DESC.ordinal()] = 2;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[DebridStreamSortMode.SIZE_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr3[DebridStreamSortMode.SIZE_ASC.ordinal()] = 4;
        } catch (NoSuchFieldError unused11) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortMode = iArr3;
    }
}

/*
 * Builds four lookup tables in one static initializer, one per stream-option enum, each mapping a
 * constant's ordinal to a 1-based case number so code can switch on numbers. The tables are filled
 * in a fixed order (sort mode, feature filter, codec filter, sort key) when the class is first
 * initialized. Each array is sized to its enum's constant count at run time. Each assignment sits
 * in its own try, so a listed constant missing from its enum leaves only its own slot at 0.
 */
package app.util;

import com.sysalin.tv.domain.model.DebridStreamCodecFilter;
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter;
import com.sysalin.tv.domain.model.DebridStreamSortKey;
import com.sysalin.tv.domain.model.DebridStreamSortMode;

public abstract class DebridStreamSwitchMaps {

    /**
     * Case numbers: DEFAULT 1, QUALITY_DESC 2, SIZE_DESC 3, SIZE_ASC 4.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortMode;

    /**
     * Case numbers: ANY 1, EXCLUDE 2, ONLY 3.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamFeatureFilter;

    /**
     * Case numbers: ANY 1, H264 2, HEVC 3, AV1 4. ANY also reads 1 in the feature-filter table,
     * but each table is indexed by its own enum's ordinals.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamCodecFilter;

    /**
     * Nine keys numbered in order from RESOLUTION 1 to RELEASE_GROUP 9; for example, a switch
     * reading 7 here handles SIZE.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortKey;

    static {
        // An enum with more constants than are listed gets 0 in the extra slots, a value that no
        // case number uses.
        int[] sortModes = new int[DebridStreamSortMode.values().length];
        try {
            sortModes[DebridStreamSortMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortModes[DebridStreamSortMode.QUALITY_DESC.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortModes[DebridStreamSortMode.SIZE_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortModes[DebridStreamSortMode.SIZE_ASC.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortMode = sortModes;
        int[] featureFilters = new int[DebridStreamFeatureFilter.values().length];
        try {
            featureFilters[DebridStreamFeatureFilter.ANY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            featureFilters[DebridStreamFeatureFilter.EXCLUDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            featureFilters[DebridStreamFeatureFilter.ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamFeatureFilter = featureFilters;
        int[] codecFilters = new int[DebridStreamCodecFilter.values().length];
        try {
            codecFilters[DebridStreamCodecFilter.ANY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codecFilters[DebridStreamCodecFilter.H264.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codecFilters[DebridStreamCodecFilter.HEVC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codecFilters[DebridStreamCodecFilter.AV1.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamCodecFilter = codecFilters;
        int[] sortKeys = new int[DebridStreamSortKey.values().length];
        try {
            sortKeys[DebridStreamSortKey.RESOLUTION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.QUALITY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.VISUAL_TAG.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.AUDIO_TAG.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.AUDIO_CHANNEL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.ENCODE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.SIZE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.LANGUAGE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sortKeys[DebridStreamSortKey.RELEASE_GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$DebridStreamSortKey = sortKeys;
    }
}

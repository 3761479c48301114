/*
 * Once at class initialisation, builds an int table sized to the number of PlaybackSetting
 * constants and publishes it as $SwitchMap$app$ui$PlaybackSettingItem.
 */
package app.ui;

// Ordinal lookup table for switches over PlaybackSettingItem.
public abstract class PlayerPreferenceSwitchMap {
    public static final int[] $SwitchMap$app$ui$PlaybackSettingItem;

    static {
        int[] is = new int[PlaybackSetting.values().length];
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            // Only slots 13 to 18 are filled, with 1 to 6, and every other slot stays 0. The
            // indices are fixed numbers, so PlaybackSetting needs at least 19 constants, and
            // reordering it changes which constants get these values. Each store has its own try,
            // so a NoSuchFieldError skips only one slot.
            is[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            is[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            is[15] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            is[16] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            is[17] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackSetting item = PlaybackSetting.PLAYER_PREFERENCE;
            is[18] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$PlaybackSettingItem = is;
    }
}

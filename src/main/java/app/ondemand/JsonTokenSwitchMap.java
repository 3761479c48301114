/*
 * Maps android JsonToken ordinals to switch case numbers: STRING is 1, NUMBER 2, BOOLEAN 3, and
 * any other token 0. A constant absent at run time leaves its slot at 0.
 */
package app.ondemand;

import android.util.JsonToken;

public abstract class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        int[] mapping = new int[JsonToken.values().length];
        try {
            mapping[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JsonToken.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        $SwitchMap$android$util$JsonToken = mapping;
    }
}

/*
 * Builds a lookup table from ContentType ordinals to small case numbers for switching over content
 * types. MOVIE maps to 1, SERIES maps to 2, and every other constant stays 0.
 */
package app.player;

import com.sysalin.tv.data.local.ValueFormat;
import com.sysalin.tv.domain.model.ContentType;

public abstract class ContentTypeMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContentType;

    static {
        int[] contentTypes = new int[ContentType.values().length];
        // Each store is wrapped so that an enum constant missing at runtime leaves its slot at 0
        // instead of failing class initialisation.
        try {
            contentTypes[ContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        try {
            contentTypes[ContentType.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        $SwitchMap$com$sysalin$tv$domain$model$ContentType = contentTypes;
        int[] formats = new int[ValueFormat.values().length];
        try {
            formats[0] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        try {
            ValueFormat percentage = ValueFormat.PERCENTAGE;
            formats[1] = 2;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
    }
}

// Stand-in for the CreationExtras.Key object Hilt's HiltViewModelFactory declares (CREATION_CALLBACK_KEY),
// under the shortened name the compiled code uses; written for this project. The shrinker merged Brush.verticalGradient
// into it (p, o), and horizontalGradient (j, h); e reads the stored HDR fallback mode by name.
package io.sentry.util;

import androidx.lifecycle.viewmodel.CreationExtras;

/** A key of CreationExtras; keys compare by identity. */
public final class h_2 implements CreationExtras.Key<Object> {
    /** The HDR fallback mode stored under [name] (PlayerSettingsCollector); AUTO when none or an unknown one is stored. */
    public static com.sysalin.tv.data.local.Dv7Mode e(String name) {
        for (com.sysalin.tv.data.local.Dv7Mode mode : com.sysalin.tv.data.local.Dv7Mode.values()) {
            if (mode.name().equals(name)) return mode;
        }
        return com.sysalin.tv.data.local.Dv7Mode.AUTO;
    }

    /**
     * Brush.verticalGradient(colorStops, startY, endY, tileMode) (merged here by the shrinker) with defaults (bit 1 of
     * mask: startY 0, bit 2: endY infinite; the tile mode is Clamp); each stop is g1.l1_2.q's (colour, stop) pair.
     */
    public static d2.w_2 p(kotlin.Pair[] colorStops, float startY, float endY, int mask) {
        kotlin.Pair[] stops = new kotlin.Pair[colorStops.length];
        for (int i = 0; i < stops.length; i++) {
            stops[i] = new kotlin.Pair(colorStops[i].getSecond(), new d2.a0_2(colorStops[i].getFirst()));
        }
        return androidx.compose.ui.graphics.Brush.Companion.verticalGradient(stops,
            (mask & 2) != 0 ? 0f : startY, (mask & 4) != 0 ? Float.POSITIVE_INFINITY : endY,
            androidx.compose.ui.graphics.TileMode.Clamp);
    }

    /**
     * Brush.horizontalGradient(colorStops, startX, endX, tileMode) (merged here by the shrinker) with defaults (bit 1 of
     * mask: startX 0, bit 2: endX infinite; the tile mode is Clamp); each stop is a (colour, stop) pair as in p.
     */
    public static androidx.compose.ui.graphics.Brush j(kotlin.Pair[] colorStops, float startX, float endX, int mask) {
        kotlin.Pair[] stops = new kotlin.Pair[colorStops.length];
        for (int i = 0; i < stops.length; i++) {
            stops[i] = new kotlin.Pair(colorStops[i].getSecond(), new d2.a0_2(colorStops[i].getFirst()));
        }
        return androidx.compose.ui.graphics.Brush.Companion.horizontalGradient(stops,
            (mask & 2) != 0 ? 0f : startX, (mask & 4) != 0 ? Float.POSITIVE_INFINITY : endX,
            androidx.compose.ui.graphics.TileMode.Clamp);
    }

    /** Brush.horizontalGradient(colors) (merged here by the shrinker) with all its defaults. */
    public static androidx.compose.ui.graphics.Brush h(java.util.List<? extends d2.a0_2> colors) {
        return androidx.compose.ui.graphics.Brush.Companion.horizontalGradient((java.util.List<d2.a0_2>) colors, 0f,
            Float.POSITIVE_INFINITY, androidx.compose.ui.graphics.TileMode.Clamp);
    }

    /**
     * Brush.verticalGradient(colors, startY, endY, tileMode) (merged here by the shrinker) with defaults (bit 1 of mask:
     * startY 0; endY is always infinite and the tile mode Clamp).
     */
    public static d2.w_2 o(java.util.List<d2.a0_2> colors, float startY, int mask) {
        return androidx.compose.ui.graphics.Brush.Companion.verticalGradient(colors, (mask & 2) != 0 ? 0f : startY,
            Float.POSITIVE_INFINITY, androidx.compose.ui.graphics.TileMode.Clamp);
    }
}

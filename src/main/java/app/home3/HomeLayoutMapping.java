/*
 * Builds a lookup from HomeLayout ordinals to the case numbers a switch uses: CLASSIC maps to 1,
 * GRID to 2 and MODERN to 3.
 */
package app.home3;

import com.sysalin.tv.data.local.ProviderType;
import com.sysalin.tv.domain.model.HomeLayout;

public abstract class HomeLayoutMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$HomeLayout;

    static {
        // The array is sized by the enum's constant count, so every ordinal is in range, and any
        // constant not listed keeps 0. Each assignment has its own try, so a constant missing at
        // run time is skipped rather than failing class initialisation.
        int[] layouts = new int[HomeLayout.values().length];
        try {
            layouts[HomeLayout.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layouts[HomeLayout.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layouts[HomeLayout.MODERN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$HomeLayout = layouts;
        // Switch table for ProviderType; built but not kept
        int[] providers = new int[ProviderType.values().length];
        try {
            providers[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProviderType provider = ProviderType.SYSALIN;
            providers[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

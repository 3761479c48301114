/*
 * Renders one subtitle style settings row of a lazy list, chosen by kind, as a callback taking
 * scope, composer and change flags. invoke casts the three arguments and dispatches to one of six
 * row methods. Each row method looks up its title string, wraps a StyleSettingsContent built from
 * the shared settings, values and callbacks in x_2.d with its own constant key, and hands title,
 * modifier and content to StringResources.SubtitleSettingRow. Row kinds and content kinds are
 * separate numberings: kind 0, the font size row, builds content kind 4.
 */
package app.player

import com.sysalin.livetv.R
import com.sysalin.tv.data.local.SubtitleStyleSettings
import app.lazylayout.b_2
import g1.k0_2
import g1.n_2
import q1.x_2
import app.support.g_2
import app.dispatch2.StringResources
import w1.q_2

public final class SubtitleStyleItems(
    public val modifier: q_2,
    public val settings: SubtitleStyleSettings,
    public val onChange: Function1<Any?, Any?>,
    public val onReset: Function0<Any?>,
    public val values: Map<String?, Any?>,
    public val onSelect: Function1<Any?, Any?>,
    // Selects which subtitle style row this instance renders.
    public val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Takes onReset before values and onChange, then forwards everything to the primary
     * constructor in its order, so both argument orders build the same object.
     */
    public constructor(
        modifier: q_2,
        settings: SubtitleStyleSettings,
        onReset: Function0<Any?>,
        values: Map<String?, Any?>,
        onChange: Function1<Any?, Any?>,
        onSelect: Function1<Any?, Any?>,
        kind: Int,
    ) : this(modifier, settings, onChange, onReset, values, onSelect, kind)

    /**
     * Each cast is unchecked, so scope must be a b_2, composer an n_2 and changed an Int. Kinds 0
     * to 4 pick a row directly, while 5, any larger value and any negative kind render the bottom
     * offset row.
     */
    public override operator fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val itemScope = scope as b_2
        val itemComposer = composer as n_2
        val itemChanged = changed as Int
        when (kind) {
            0 -> fontSizeItem(itemScope, itemComposer, itemChanged)
            1 -> boldItem(itemScope, itemComposer, itemChanged)
            2 -> textColorItem(itemScope, itemComposer, itemChanged)
            3 -> textOpacityItem(itemScope, itemComposer, itemChanged)
            4 -> outlineItem(itemScope, itemComposer, itemChanged)
            else -> bottomOffsetItem(itemScope, itemComposer, itemChanged)
        }
    }

    /**
     * Builds content kind 1 and passes onChange before onReset, the same order as the opacity and
     * font size rows.
     */
    public fun bottomOffsetItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        // U gets bit 0x1 of `$changed` and whether the 0x11 bits differ from 0x10. For example,
        // 0x10 gives (0, false), while 0x11 gives (1, true) and 0 gives (0, true). When U returns
        // false, X() runs and no row is emitted on this pass.
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_bottom_offset, `$composer`),
                modifier,
                x_2.d(
                    563288388,
                    StyleSettingsContent(
                        settings,
                        onChange,
                        onReset,
                        values,
                        onSelect,
                        1,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            composerImpl.X()
        }
    }

    /**
     * Builds content kind 0 and shares the modifier with every other row of this instance.
     */
    public fun textOpacityItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_text_opacity, `$composer`),
                modifier,
                x_2.d(
                    -1178354810,
                    StyleSettingsContent(
                        settings,
                        onChange,
                        onReset,
                        values,
                        onSelect,
                        0,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            composerImpl.X()
        }
    }

    /**
     * Reached from kind 0, this row builds content kind 4.
     */
    public fun fontSizeItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_font_size, `$composer`),
                modifier,
                x_2.d(
                    504147689,
                    StyleSettingsContent(
                        settings,
                        onChange,
                        onReset,
                        values,
                        onSelect,
                        4,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            composerImpl.X()
        }
    }

    /**
     * Unlike the bottom offset, opacity and font size rows, this row passes onReset and values
     * before onChange. onReset is a Function0 and onChange a Function1, so this positional order
     * has to match a StyleSettingsContent constructor that takes onReset first.
     */
    public fun boldItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_bold, `$composer`),
                modifier,
                x_2.d(
                    1374969288,
                    StyleSettingsContent(
                        settings,
                        onReset,
                        values,
                        onChange,
                        onSelect,
                        2,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            composerImpl.X()
        }
    }

    /**
     * Uses content kind 3 with the same onReset-first argument order as the bold row.
     */
    public fun outlineItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_outline, `$composer`),
                modifier,
                x_2.d(
                    -307533211,
                    StyleSettingsContent(
                        settings,
                        onReset,
                        values,
                        onChange,
                        onSelect,
                        3,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            composerImpl.X()
        }
    }

    /**
     * Reached from kind 2, this row builds content kind 5 with the onReset-first order, so neither
     * the kind numbers nor the argument order line up across rows.
     */
    public fun textColorItem(
        `$this$item`: b_2,
        `$composer`: n_2,
        `$changed`: Int,
    ) {
        val composerImpl = `$composer` as k0_2
        if (composerImpl.U(`$changed` and 0x1, (`$changed` and 0x11) != 0x10)) {
            StringResources.SubtitleSettingRow(
                g_2.C(R.string.subtitle_style_text_color, `$composer`),
                modifier,
                x_2.d(
                    -2049176409,
                    StyleSettingsContent(
                        settings,
                        onReset,
                        values,
                        onChange,
                        onSelect,
                        5,
                    ),
                    `$composer`,
                ),
                `$composer`,
                0x180,
            )
        } else {
            // Runs only when U returned false, in place of emitting the text color row.
            composerImpl.X()
        }
    }
}

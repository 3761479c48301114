/*
 * Wraps a call to CollapsibleSection as a three-argument function: invoke casts its arguments,
 * checks the changed flags, and then either draws the section from the stored fields or calls X on
 * the composer.
 */
package app.ui

import com.sysalin.tv.data.local.PlaybackSettings

/** Content of a collapsible settings section. */
class CollapsibleSectionLambda(
    val title: SettingKey,
    val subtitle: PlaybackSettings?,
    val content: AccountSource,
    val isExpanded: Boolean,
    val onExpandedChange: (Any?) -> Unit,
    val modifier: (Any?) -> Unit,
    val onClick: () -> Unit,
    val shape: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as e0.b0
        val composer = p2 as g1.n_2
        val changed = (p3 as Number).toInt()
        val composerImpl = composer as g1.k0_2
        // The second argument is true unless bits 0x11 of changed equal exactly 16: changed 16
        // gives false, while 17 gives true.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            CollapsibleSection(title, subtitle, content, isExpanded, onExpandedChange, modifier, onClick, shape, composer, 0)
        } else {
            composerImpl.X()
        }
        return Unit
    }
}

@file:JvmName("SubtitleSettings")

package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// The subtitle style panel's pieces (PlayerOverlayContent.kt) in their compiled form, under the class
// name their restart lambdas and steppers call them by (AutoplayLambda, DownloadProgressContent, SubtitleStyleLambda).

/** [ColorPreview] with the colour as its raw value. */
@Composable
fun ColorPreview(color: Long, selected: Boolean, onClick: () -> Unit, composer: g1.n_2?, changed: Int) =
    ColorPreview(Color(color), selected, onClick)

/** [IconActionButton]; a null modifier is the empty one. */
@Composable
fun ActionCard(icon: j2.e_2, onClick: () -> Unit, modifier: Modifier?, composer: g1.n_2?, changed: Int, default: Int) =
    IconActionButton(icon as ImageVector, onClick, modifier ?: Modifier)

/** [ValueBadge]. */
@Composable
fun ValueText(changed: Int, composer: g1.n_2?, text: String) = ValueBadge(text)

/** [OptionToggle]. */
@Composable
fun ChoiceButton(checked: Boolean, onClick: () -> Unit, composer: g1.n_2?, changed: Int) = OptionToggle(checked, onClick)

/** [SubtitleLabel] with its content as a composable lambda. */
@Composable
fun ControlRow(text: String?, content: q1.s_2, composer: g1.n_2?, changed: Int, default: Int) =
    SubtitleLabel(text) { content.invoke() }

/** [SubtitleLabel] with its content as a composable lambda. */
@Composable
fun SubtitleLabel(text: String?, content: q1.s_2, composer: g1.n_2?, changed: Int, default: Int) =
    SubtitleLabel(text) { content.invoke() }

/** The compiled-form [OptionRow] (ActionLambda3 kind 1): [content] under [label]. */
fun OptionRow(label: String, selected: Boolean, modifier: w1.q_2, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
    androidx.compose.runtime.internal.invokeComposable({
        OptionRow(label, selected, modifier) { androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0) }
    }, composer, changed)
}

/** The subtitle style panel in compiled form (ComposableWrapper kind 0): [SubtitleStylePanel]. */
@Suppress("UNCHECKED_CAST")
fun SubtitleStyleEditor(settings: com.sysalin.tv.data.local.SubtitleStyleSettings, onEvent: Function1<*, *>, modifier: w1.q_2, dimmed: Boolean, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({ SubtitleStylePanel(settings, onEvent as (SubtitleStyleEvent) -> Unit, modifier, dimmed) }, composer, changed)

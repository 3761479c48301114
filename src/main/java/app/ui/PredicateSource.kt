/*
 * Turns a picked value into a settings change on a LibraryViewModel, with index choosing both the
 * value type and the transform. Most indices pass a String, Int, ChannelSort, ZapMode or Boolean
 * transform to updateSettings. Index 9 and the fallback instead launch refreshAndSync in the view
 * model's scope. Every branch calls onDone after its change is issued.
 */
package app.ui

import app.livetv2.ChannelSort
import app.livetv2.DeveloperOptions
import app.livetv2.ZapMode
import app.player.BooleanSettingTransform
import app.player.CompletionHandler as OptionSettingTransform
import app.player.MatchComparator as StringSettingTransform
import app.ui3.LibraryViewModel
import app.ui3.RefreshLaunchAction
import com.sysalin.tv.data.local.TargetIdPredicate
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Applies a picked value to the view model's settings, then calls [onDone]. */
class PredicateSource(
    val onDone: () -> Unit,
    val viewModel: LibraryViewModel,
    val index: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes the view model first and only reorders the arguments into the primary constructor.
     */
    constructor(viewModel: LibraryViewModel, onDone: () -> Unit, index: Int) : this(onDone, viewModel, index)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // p1 is cast to the type each branch expects, so a value of another type throws
        // ClassCastException. Any index above 11 or below 0 lands in the else branch.
        when (index) {
            0 -> {
                val value = p1 as String
                updateSettings(viewModel, StringSettingTransform(value, 20))
                onDone()
                return Unit
            }
            1 -> {
                val value = p1 as String
                updateSettings(viewModel, StringSettingTransform(value, 22))
                onDone()
                return Unit
            }
            2 -> {
                val text = p1 as String
                // Entering this code toggles developer options instead of storing the text.
                if (text.trim().equals("#nuviodev", ignoreCase = true)) {
                    val flag = DeveloperOptions.enabled
                    // Each match flips the flag, so entering the code twice restores its earlier
                    // state.
                    flag.value = !(flag.value as Boolean)
                } else {
                    updateSettings(viewModel, StringSettingTransform(text, 19))
                }
                onDone()
                return Unit
            }
            3 -> {
                val value = p1 as String
                updateSettings(viewModel, StringSettingTransform(value, 18))
                onDone()
                return Unit
            }
            4 -> {
                val value = p1 as Int
                updateSettings(viewModel, TargetIdPredicate(value, 2))
                onDone()
                return Unit
            }
            5 -> {
                val value = p1 as ChannelSort
                updateSettings(viewModel, OptionSettingTransform(value, 27))
                onDone()
                return Unit
            }
            6 -> {
                val value = p1 as Int
                updateSettings(viewModel, TargetIdPredicate(value, 3))
                onDone()
                return Unit
            }
            7 -> {
                val value = p1 as Int
                updateSettings(viewModel, TargetIdPredicate(value, 6))
                onDone()
                return Unit
            }
            8 -> {
                val value = p1 as Int
                updateSettings(viewModel, TargetIdPredicate(value, 1))
                onDone()
                return Unit
            }
            9 -> {
                val value = p1 as Int
                val transform = TargetIdPredicate(value, 5)
                // onDone runs as soon as launch returns, before refreshAndSync has finished.
                viewModel.viewModelScope.launch { RefreshLaunchAction.refreshAndSync(viewModel, transform) }
                onDone()
                return Unit
            }
            10 -> {
                val value = p1 as ZapMode
                updateSettings(viewModel, OptionSettingTransform(value, 28))
                onDone()
                return Unit
            }
            11 -> {
                val value = p1 as Boolean
                updateSettings(viewModel, BooleanSettingTransform(value, 7))
                onDone()
                return Unit
            }
            else -> {
                // Like index 9, this Int case goes through refreshAndSync rather than
                // updateSettings, with a different TargetIdPredicate argument.
                val value = p1 as Int
                val transform = TargetIdPredicate(value, 4)
                viewModel.viewModelScope.launch { RefreshLaunchAction.refreshAndSync(viewModel, transform) }
                onDone()
                return Unit
            }
        }
    }
}

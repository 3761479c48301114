/*
 * Carries out a choice from a channel's menu and clears menuState so the menu closes. Mode 0 files
 * the channel under group gid with ChannelCoroutine mode 4. Mode 2 toggles a series recording rule
 * for the program's title. Every other mode opens the program on the selected channel.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.livetv2.EpgProgram
import app.recording.ChannelSnapshot
import app.recording.Notices
import app.recording.SeriesRule
import kotlinx.coroutines.launch

internal class ProgramRecordLambda(
	private val model: ChannelViewModel,
	private val selection: MenuTarget,
	private val menuState: MutableState<MenuTarget?>,
	private val mode: Int,
) : (Any?) -> Unit {
	constructor(selection: MenuTarget, menuState: MutableState<MenuTarget?>, model: ChannelViewModel) : this(model, selection, menuState, 2)

	override fun invoke(arg: Any?) {
		when (mode) {
			0 -> {
				val gid = arg as String
				val ch = selection.channel
				model.viewModelScope.launch {
					ChannelCoroutine(model, gid, ch, 4).run()
				}
				menuState.value = null
			}

			1 -> {
				val p = arg as EpgProgram
				model.openProgram(p, selection.channel)
				menuState.value = null
			}

			2 -> {
				val p = arg as EpgProgram
				menuState.value = null
				val ch = selection.channel
				val sched = model.scheduler
				// A matching rule is cancelled on the scheduler's scope, and the notice is built
				// without waiting for that cancellation.
				val existing = sched.findSeries(ch.key, parseTitle(p.title).title)
				val notice = if (existing != null) {
					sched.scheduler.launch { sched.cancelAction(existing.ruleId) }
					"Stopped recording \"${existing.title}\""
				} else {
					val title = parseTitle(p.title).title.trim()
					// This second lookup uses the trimmed title, so a parsed title like "News "
					// that missed above still finds a rule saved as "News".
					if (sched.findSeries(ch.key, title) != null) {
						"\"$title\" is already set to record"
					} else {
						val rule = SeriesRule(
							"r" + System.nanoTime(),
							ChannelSnapshot(ch.key, ch.sourceId, ch.name, ch.logo, ch.url, ch.headers, ch.catchup),
							title,
							0,
						)
						sched.scheduler.launch { sched.saveRule(rule) }
						"Recording every \"$title\" on ${ch.name}"
					}
				}
				// Posted before the launched save or cancel has finished.
				Notices.post(notice)
			}

			else -> {
				val p = arg as EpgProgram
				model.openProgram(p, selection.channel)
				menuState.value = null
			}
		}
	}
}

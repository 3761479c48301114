package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import java.util.Locale

/** Orders programs, channels or now-playing rows; [mode] picks the key. */
class SortComparator(
	private val mode: Int,
) : Comparator<Any?> {
	/**
	 * Each mode casts both arguments to its own type, so passing a mix of types throws
	 * ClassCastException.
	 */
	override fun compare(a: Any?, b: Any?): Int = when (mode) {
		0 -> compareValues((a as EpgProgram).start, (b as EpgProgram).start)
		1 -> compareValues((a as LiveChannel).number, (b as LiveChannel).number)
		// Lowercasing with Locale.ROOT makes the order ignore case and not depend on the device
		// locale.
		2 -> compareValues(
			(a as LiveChannel).name.lowercase(Locale.ROOT),
			(b as LiveChannel).name.lowercase(Locale.ROOT),
		)
		3 -> compareValues((a as NowPlayingRow).channel.number, (b as NowPlayingRow).channel.number)
		// rows without a program sort last
		else -> compareValues(
			(a as NowPlayingRow).program?.end ?: Long.MAX_VALUE,
			(b as NowPlayingRow).program?.end ?: Long.MAX_VALUE,
		)
	}
}

/*
 * Calls action with the stored program when invoked; in modes 0, 1 and 5 a null program throws
 * NullPointerException before action runs.
 */
package app.ui3

import app.livetv2.EpgProgram

internal class DeferredInvoke(
	private val mode: Int,
	private val item: EpgProgram?,
	private val action: (EpgProgram?) -> Unit,
) : () -> Unit {
	override fun invoke() {
		when (mode) {
			// these modes require a program
			0, 1, 5 -> action(item!!)
			else -> action(item)
		}
	}
}

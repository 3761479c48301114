/*
 * Slot key pairing a program with a day start; equality uses both.
 */
package app.ui3

import app.livetv2.EpgProgram

data class ShowKey(val program: EpgProgram, val dayStart: Long) : ContentSlot {
    override fun toString(): String = "Show(program=$program, dayStart=$dayStart)"
}

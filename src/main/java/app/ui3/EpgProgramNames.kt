package app.ui3

import app.livetv2.EpgProgram

/* A programme's times under the names the guide's sorts read them by. */

/** When the programme starts (epoch ms). */
val EpgProgram.start: Long get() = startMs

/** When the programme ends (epoch ms). */
val EpgProgram.end: Long get() = stopMs

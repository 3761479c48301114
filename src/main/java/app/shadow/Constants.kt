package app.shadow

import java.io.File

/** A history kept as lines of [file] (PlayerTaskLambda kind 12 reads it, kind 13 writes the last 50). */
class Constants(val file: File)

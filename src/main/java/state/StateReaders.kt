package state

import androidx.compose.runtime.State

/** A state read by [kind]; kind 3 reads a [interaction.MetaSource]'s state. */
fun StateReader(target: Any?, kind: Int): State<Any?> = (target as interaction.MetaSource).state

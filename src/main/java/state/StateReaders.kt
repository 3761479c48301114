package state

/** A state read by [kind]; kind 3 reads a [interaction.MetaSource]'s state. */
fun StateReader(target: Any?, kind: Int): StateReader = (target as interaction.MetaSource).state

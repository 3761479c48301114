package app.player

import app.livetv2.LiveUserState

/** A live TV user state edit that captures one key; kind 14 drops [key] from the recent channels, other kinds throw. */
class SwitchFunction1(private val key: String, private val kind: Int) : (LiveUserState) -> LiveUserState {
    override fun invoke(state: LiveUserState): LiveUserState = when (kind) {
        14 -> state.copy(recent = state.recent - key)
        else -> throw IllegalArgumentException("SwitchFunction1 kind $kind")
    }
}
